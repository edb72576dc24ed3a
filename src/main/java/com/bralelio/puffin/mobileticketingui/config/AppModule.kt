/*
 * Supplies the Dagger bindings for the local databases, HTTP clients, Retrofit instances and the
 * TicketingService API. The bindings form two parallel chains. The unqualified chain adds an
 * unauthorized-response interceptor and a device-id query parameter to every request, while the
 * @Named("base") chain builds the client from the injected builder without adding interceptors.
 * Both chains take their base URL from the NetworkConfig singleton when Retrofit is provided, and
 * the module is created per Application through its companion, which AppGraph uses when building
 * the component.
 */
package com.bralelio.puffin.mobileticketingui.config

import android.app.Application
import android.content.Context
import android.location.Location
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.interceptors.UnauthorizedInterceptor
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase
import com.bralelio.util.ActivityHelper
import com.bralelio.util.SingletonWithArg
import retrofit2.Retrofit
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

    fun configure(block: (AppModule) -> Unit) {
        configure = block
    }

    var name: String = ""
    val onNameChange: (String) -> Unit = {}

    var onLocation: (String, Location) -> Unit = { _, _ -> }

    var isEnabled = true

    @Provides
    fun provideTicketsDatabase(context: Context): TicketDatabase {
        return TicketDatabase.getInstance(context)
    }

    @Provides
    fun providePermitsDatabase(context: Context): PermitsDatabase {
        return PermitsDatabase.getInstance(context)
    }

    @Provides
    fun provideOkHttpClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        // This is added before the device-id interceptor, so in OkHttp's order it sees each
        // request before deviceId is appended and sees the response last.
        okHttpClientBuilder.addInterceptor(UnauthorizedInterceptor(application))
        // Appends the device id as a query parameter to every request.
        okHttpClientBuilder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                // For example, a request to /tickets?page=2 goes out as
                // /tickets?page=2&deviceId=<device id>. addQueryParameter appends the parameter
                // even if the URL already has one.
                val newUrl = request.url().newBuilder()
                    .addQueryParameter("deviceId", ActivityHelper.getDeviceId(application))
                    .build()

                val newRequest = request.newBuilder()
                    .url(newUrl)
                    .build()

                return chain.proceed(newRequest)
            }
        })
        return okHttpClientBuilder.build()
    }

    @Provides
    @Named("base")
    fun provideBaseOkHttpClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        return okHttpClientBuilder.build()
    }

    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient, retrofitBuilder: Retrofit.Builder): Retrofit {
        // The base URL is read from NetworkConfig.getInstance() each time this provider runs, not
        // when the module is built, so the URL current at that moment is used.
        return retrofitBuilder
            .baseUrl(NetworkConfig.getInstance().baseUrl)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Named("base")
    fun provideBaseRetrofit(@Named("base") okHttpClient: OkHttpClient, retrofitBuilder: Retrofit.Builder): Retrofit {
        return retrofitBuilder
            .baseUrl(NetworkConfig.getInstance().baseUrl)
            .client(okHttpClient)
            .build()
    }

    @Provides
    fun providePuffinApi(retrofit: Retrofit): TicketingService {
        return retrofit.create(TicketingService::class.java)
    }

    @Provides
    @Named("base")
    fun provideBasePuffinApi(@Named("base") retrofit: Retrofit): TicketingService {
        return retrofit.create(TicketingService::class.java)
    }

    /**
     * Unlike AppGraph, this companion re-exposes only get and the no-argument getInstance as Java
     * statics.
     */
    companion object : SingletonWithArg<AppModule, Application>(::AppModule) {
        @JvmStatic
        override operator fun get(arg: Application): AppModule = super.get(arg)

        @JvmStatic
        override fun getInstance(): AppModule = super.getInstance()
    }

}
