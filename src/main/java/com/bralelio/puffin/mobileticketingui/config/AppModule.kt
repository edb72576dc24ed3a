package com.bralelio.puffin.mobileticketingui.config

import android.app.Application
import android.content.Context
import android.location.Location
import c.ac
import c.u
import c.x
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.puffin.mobileticketingapi.PuffinApiService
import com.bralelio.puffin.mobileticketingapi.interceptors.UnauthorizedInterceptor
import com.bralelio.puffin.mobileticketingui.analytics.TicketsDatabase
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase
import com.bralelio.util.ActivityHelper
import com.bralelio.util.SingletonWithArg
import d.s
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class AppModule private constructor(private val application: Application) {

    val ready = false

    // Both reading and assigning the block run it against this module.
    var configure: (AppModule) -> Unit = { }
        get() {
            field(this)
            return field
        }
        set(value) {
            field = value
            field(this)
        }

    var name: String = ""
    val onNameChange: (String) -> Unit = {}

    var onLocation: (String, Location) -> Unit = { _, _ -> }

    var isEnabled = true

    @Provides
    fun provideTicketsDatabase(context: Context): TicketsDatabase {
        return TicketsDatabase.getInstance(context)
    }

    @Provides
    fun providePermitsDatabase(context: Context): PermitsDatabase {
        return PermitsDatabase.getInstance(context)
    }

    /**
     * This client carries the unauthorized interceptor and the device id; the "base" variant below
     * omits both, so pick the qualifier by whether a call must carry them.
     */
    @Provides
    fun provideOkHttpClient(okHttpClientBuilder: x.a_2): x {
        // Interceptors run in the order added, so the unauthorized interceptor sees each call
        // before the device id interceptor does.
        okHttpClientBuilder.a(UnauthorizedInterceptor(application))
        // Appends the device id as a query parameter to every request.
        okHttpClientBuilder.a(object : u {
            override fun intercept(chain: u.a_2): ac {
                val request = chain.a()
                // The device id is read on every request rather than cached when the client is
                // built.
                val newUrl = request.a().o()
                    .c("deviceId", ActivityHelper.getDeviceId(application))
                    .c()

                val newRequest = request.e()
                    .a(newUrl)
                    .a()

                return chain.a(newRequest)
            }
        })
        return okHttpClientBuilder.a()
    }

    @Provides
    @Named("base")
    fun provideBaseOkHttpClient(okHttpClientBuilder: x.a_2): x {
        return okHttpClientBuilder.a()
    }

    @Provides
    fun provideRetrofit(okHttpClient: x, retrofitBuilder: s.a_2): s {
        return retrofitBuilder
            .a(NetworkConfig.getInstance().baseUrl)
            .a(okHttpClient)
            .a()
    }

    /**
     * Pairs only with the "base" client, so services from it skip the device id and unauthorized
     * handling.
     */
    @Provides
    @Named("base")
    fun provideBaseRetrofit(@Named("base") okHttpClient: x, retrofitBuilder: s.a_2): s {
        return retrofitBuilder
            .a(NetworkConfig.getInstance().baseUrl)
            .a(okHttpClient)
            .a()
    }

    @Provides
    fun providePuffinApi(retrofit: s): PuffinApiService {
        return retrofit.a(PuffinApiService::class.java)
    }

    @Provides
    @Named("base")
    fun providePuffinApiService(@Named("base") retrofit: s): PuffinApiService {
        return retrofit.a(PuffinApiService::class.java)
    }

    /**
     * One module per process, built from the first Application passed to get.
     */
    companion object : SingletonWithArg<AppModule, Application>(::AppModule) {
        @JvmStatic
        override operator fun get(arg: Application): AppModule = super.get(arg)

        @JvmStatic
        override fun getInstance(): AppModule = super.getInstance()
    }

}
