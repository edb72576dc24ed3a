/*
 * OkHttp interceptor that tags each outgoing request with the x-passenger-capability header,
 * carrying the configured string.
 */
package com.bralelio.android.baseapi.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Header interceptor to append app capabilities to all API calls.
 */
class CapabilityInterceptor(private val capabilities: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // An empty string sends the request unchanged rather than adding an empty header.
        // Otherwise header() replaces any existing value.
        val request = if (capabilities.isEmpty()) {
            original
        } else {
            original.newBuilder()
                    .header("x-passenger-capability", capabilities)
                    .build()
        }
        return chain.proceed(request)
    }
}
