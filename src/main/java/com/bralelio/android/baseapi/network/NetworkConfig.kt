/*
 * Keeps one network setup per application and turns it into OkHttp and Retrofit builders. Callers
 * set baseUrl, hostUrl and apiKey through configure, which stores the block and runs it again each
 * time configBlock is read. createOkHttpBuilder adds the caller's interceptors first, then the
 * locale and user-agent interceptors, and attaches a disk cache. createRetrofitBuilder adds Moshi
 * conversion and RxJava2 call adaptation on the io scheduler. Neither builder applies baseUrl.
 */
package com.bralelio.android.baseapi.network

import android.app.Application
import android.webkit.WebSettings
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.R
import com.bralelio.android.baseapi.adapters.MoshiFactory
import com.bralelio.android.baseapi.interceptors.LocaleInterceptor
import com.bralelio.android.baseapi.interceptors.UserAgentInterceptor
import com.bralelio.injection.AppConfig
import com.bralelio.util.SingletonWithArg
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class NetworkConfig
private constructor(private val application: Application) {
    var baseUrl: String = ""
    var hostUrl: String = ""
    var apiKey: String = ""
    private var block: (NetworkConfig) -> Unit = {}
    // Reading the block also runs it again against this config
    val configBlock: NetworkConfig
        get() {
            block.invoke(this)
            return this
        }

    // Runs the block once before returning, so the fields are set by the time configure returns.
    fun configure(value: (NetworkConfig) -> Unit) {
        block = value
        block.invoke(this)
    }

    // Computed at most once. If the lookup throws, the empty string is cached for the life of this
    // instance.
    val userAgent: String by lazy {
        try {
            WebSettings.getDefaultUserAgent(application)
        } catch (exception: Exception) {
            ""
        }
    }

    // Anything added here before createOkHttpBuilder runs comes ahead of the locale and user-agent
    // interceptors.
    val interceptors = ArrayList<Interceptor>()

    fun createOkHttpBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        val cacheDir = application.cacheDir
        // 10 * 1024 * 1024 = 10,485,760 bytes, which is a 10 MiB cache.
        val size = 10 * 1024 * 1024
        val cache = Cache(cacheDir, size.toLong())

        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }

        builder.addInterceptor(LocaleInterceptor())

        val userAgent = this@NetworkConfig.userAgent
        val appName: String = application.getString(R.string.app_name)
        // buildName is lateinit in AppConfig, so the read throws unless it was assigned first.
        val buildName: String = AppConfig.getOrCreate(application).buildName
        builder.addInterceptor(UserAgentInterceptor(userAgent = userAgent, appName = appName, appVersion = buildName))

        return builder.cache(cache)
    }

    fun createRetrofitBuilder() : Retrofit.Builder {
        return Retrofit.Builder()
                .addConverterFactory(MoshiFactory.createConverterFactory(Moshi.Builder()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    }

    companion object : SingletonWithArg<NetworkConfig, Application>(::NetworkConfig) {

        @JvmStatic
        override fun getOrCreate(arg: Application): NetworkConfig = super.getOrCreate(arg)

        @JvmStatic
        override fun getInstance(): NetworkConfig = super.getInstance()

        /**
         * getOrCreate must have run before this is read.
         */
        val configBlock get() = getInstance().configBlock
    }
}
