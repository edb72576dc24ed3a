package com.bralelio.android.baseapi.network

import android.app.Application
import android.webkit.WebSettings
import c.c_2
import c.u
import c.x
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.R
import com.bralelio.android.baseapi.adapters.MoshiFactory
import com.bralelio.android.baseapi.interceptors.LocaleInterceptor
import com.bralelio.android.baseapi.interceptors.UserAgentInterceptor
import com.bralelio.injection.AppConfig
import com.bralelio.util.SingletonWithArg
import d.a.a.h
import d.s

class NetworkConfig
private constructor(private val application: Application) {
    var baseUrl: String = ""
    var apiKey: String = ""
    // Reading the block also runs it again against this config
    var configBlock: (NetworkConfig) -> Unit = {}
        get() {
            field.invoke(this)
            return field
        }
        set(value) {
            field = value
            field.invoke(this)
        }

    val userAgent: String by lazy {
        try {
            // If the system user agent cannot be read, this falls back to an empty string. The
            // value is computed once and then cached.
            WebSettings.getDefaultUserAgent(application)
        } catch (exception: Exception) {
            ""
        }
    }

    val interceptors = ArrayList<u>()

    fun createOkHttpBuilder(): x.a_2 {
        val builder = x.a_2()
        val cacheDir = application.cacheDir
        // 10 * 1024 * 1024 gives a 10 MiB response cache in the app cache directory.
        val size = 10 * 1024 * 1024
        val cache = c_2(cacheDir, size.toLong())

        // Interceptors added by callers run before the locale and user-agent interceptors, because
        // they are registered in list order.
        for (interceptor in interceptors) {
            builder.a(interceptor)
        }

        builder.a(LocaleInterceptor())

        val userAgent = this@NetworkConfig.userAgent
        val appName: String = application.getString(R.string.app_name)
        // Reads buildName, which is lateinit, so AppConfig must have it set before a client is
        // built.
        val buildName: String = AppConfig.getOrCreate(application).buildName
        builder.a(UserAgentInterceptor(userAgent = userAgent, appName = appName, buildName = buildName))

        return builder.a(cache)
    }

    // Responses are parsed with Moshi, and each call creates a new Moshi.Builder.
    fun createRetrofitBuilder() : s.a_2 {
        return s.a_2()
                .a(MoshiFactory.createConverterFactory(Moshi.Builder()))
                .a(h.a(io.a.g.a_2.a()))
    }

    companion object : SingletonWithArg<Application, NetworkConfig>(::NetworkConfig) {

        @JvmStatic
        override fun getOrCreate(arg: Application): NetworkConfig = super.getOrCreate(arg)

        @JvmStatic
        override fun getInstance(): NetworkConfig = super.getInstance()
    }
}
