/*
 * Watches the responses to a fixed list of method and path pairs. When a matching call succeeds
 * and carries a non-empty Date header, it records a heartbeat through the puffin component's
 * heartbeat repository. The request is always sent first, and the original response is always
 * returned unmodified.
 */
package com.fensanix.api.interceptor

import android.content.Context
import com.fensanix.puffin.di.puffinComponent
import okhttp3.Interceptor
import okhttp3.Response

class HeartbeatInterceptor(val context: Context) : Interceptor {
    private val allowRequests = arrayOf(
            "GET" to "/ticketing/users/current/tickets"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val requestPath = request.url().encodedPath()
        val requestMethod = request.method()
        // The method match ignores case, while the path match is a substring test on the encoded
        // path.
        for((allowedMethod, allowedPath) in allowRequests) {
            if(requestMethod.equals(allowedMethod, true)) {
                if (requestPath.contains(allowedPath)) {
                    if ((response.headers().get("Date") ?: "").isNotEmpty()) {
                        if(response.isSuccessful) {
                            // A successful response carrying a Date header counts as a heartbeat
                            context.puffinComponent()
                                    .heartbeatRepository()
                                    .recordHeartbeat()
                        }
                    }
                    break
                }
            }
        }
        return response
    }
}
