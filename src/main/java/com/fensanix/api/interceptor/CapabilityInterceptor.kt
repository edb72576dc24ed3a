/*
 * Adds the x-passenger-capability header with the given value to every outgoing request, and
 * passes the request through unchanged when that value is empty.
 */
package com.fensanix.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CapabilityInterceptor(val capabilities: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return chain.proceed(if (capabilities.isNotEmpty()) {
            request.newBuilder().header("x-passenger-capability", capabilities).build()
        } else request)
    }

}
