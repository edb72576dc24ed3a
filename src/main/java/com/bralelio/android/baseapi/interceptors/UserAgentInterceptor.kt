/*
 * OkHttp interceptor that sets the User-Agent header on every request to the three constructor
 * values joined by "; ", for example "ua; name; ver".
 */
package com.bralelio.android.baseapi.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Header interceptor to append user agent details to all API calls.
 */
class UserAgentInterceptor(
        private val userAgent: String,
        private val appName: String,
        private val appVersion: String
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // header() replaces any User-Agent already on the request rather than adding a second
        // value.
        val request = original.newBuilder()
                .header("User-Agent", "$userAgent; $appName; $appVersion")
                .build()

        return chain.proceed(request)
    }
}
