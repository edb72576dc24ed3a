/*
 * Attaches the stored user token as an access_token query parameter to Retrofit calls whose
 * service method carries RequiresAuth or OptionalAuth. The annotations are read from the
 * Invocation tag that Retrofit puts on the request. Calls that lack that tag, or lack both
 * annotations, pass through untouched.
 */
package com.fensanix.api.interceptors

import android.content.Context
import com.fensanix.api.OptionalAuth
import com.fensanix.api.RequiresAuth
import com.fensanix.user.di.userComponent
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Invocation

class AccessTokenInterceptor(context: Context) : Interceptor {
    private val appContext = context.applicationContext
    override fun intercept(chain: Interceptor.Chain): Response {
        val invocation: Invocation? = chain.request()
                .tag(Invocation::class.java)
        if (invocation != null) {
            val requiresAuth: RequiresAuth? = invocation.method()
                    .getAnnotation(RequiresAuth::class.java)
            val optionalAuth: OptionalAuth? = invocation.method()
                    .getAnnotation(OptionalAuth::class.java)
            if (requiresAuth != null || optionalAuth != null) {
                // A null token is treated as empty, so it takes the blank-token paths below.
                val token = (appContext.userComponent().userRepository().getToken() ?: "")
                // OptionalAuth calls always proceed, and carry the token only when it is
                // non-blank. RequiresAuth calls proceed only when the token is non-blank.
                if((requiresAuth != null && token.isNotBlank()) || optionalAuth != null) {
                    val url = chain.request().url().newBuilder()
                    if (token.isNotBlank()) {
                        url.setQueryParameter("access_token", token)
                    }
                    val request = chain.request().newBuilder().url(url.build()).build()
                    return chain.proceed(request)
                } else if (token.isBlank()) {
                    // A RequiresAuth call with no token is answered locally with a synthetic 401
                    // and an empty JSON body, so it never reaches the network.
                    return Response.Builder().protocol(Protocol.HTTP_1_1).request(chain.request()).code(401).body(
                            ResponseBody.create(MediaType.parse("application/json"), "{}".toByteArray()))
                            .addHeader("content-type", "application/json")
                            .message("{}")
                            .build()
                }
            }
        }
        return chain.proceed(chain.request())
    }
}
