/*
 * OkHttp interceptor that reads the Retrofit Invocation tag to find which service method made the
 * request.
 */
package com.fensanix.api.interceptors

import com.fensanix.api.Channel
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Names the channel the request comes from (header "x-channel: android") on the requests of service
 * methods marked [Channel].
 */
class ChannelInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests not built by Retrofit carry no Invocation tag, so they pass through unchanged.
        // header replaces any x-channel value that is already there.
        val marked = request.tag(Invocation::class.java)?.method()?.getAnnotation(Channel::class.java) != null
        return chain.proceed(if (marked) request.newBuilder().header("x-channel", CHANNEL).build() else request)
    }

    private companion object {
        const val CHANNEL = "android"
    }
}
