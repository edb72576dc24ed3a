/*
 * OkHttp interceptor that rebuilds the URL with a device_id query for requests from a Retrofit
 * method annotated DeviceId, then sends the new request on.
 */
package com.fensanix.api.interceptors

import android.content.Context
import com.fensanix.api.DeviceId
import com.fensanix.framework.util.androidDeviceId
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Adds this device's id (query "device_id") to the requests of service methods marked [DeviceId].
 */
class DeviceInterceptor(context: Context) : Interceptor {
    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests without an Invocation tag, such as ones built outside Retrofit, count as
        // unmarked.
        val marked = request.tag(Invocation::class.java)?.method()?.getAnnotation(DeviceId::class.java) != null
        if (!marked) return chain.proceed(request)
        // setQueryParameter replaces any device_id already present rather than adding a second
        // one.
        val url = request.url().newBuilder().setQueryParameter("device_id", appContext.androidDeviceId()).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
