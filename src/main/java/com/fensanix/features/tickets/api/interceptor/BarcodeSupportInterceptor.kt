/*
 * Adds an x-passenger-code-schemas header to OkHttp requests whose encoded path starts with an
 * allowed prefix, and passes every other request through unchanged.
 */
package com.fensanix.features.tickets.api.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class BarcodeSupportInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestPath = request.url().encodedPath()

        if (allowRequests.any(requestPath::startsWith)) {
            request = request.newBuilder().header(
                "x-passenger-code-schemas",
                supportedBarcodes
            ).build()
        }

        return chain.proceed(request)
    }

    private val allowRequests = arrayOf(
        "/ticketing/"
    )

    /**
     * Built on the first matching request and then reused for every later one.
     */
    private val supportedBarcodes by lazy(SupportedBarcodesInitializer)
}
