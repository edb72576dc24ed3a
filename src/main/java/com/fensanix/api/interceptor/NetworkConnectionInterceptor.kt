/*
 * OkHttp interceptor that checks connectivity before each request and passes the request down the
 * chain only when the device is online.
 */
package com.fensanix.api.interceptor

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once with [NetworkConnectivityError] while the device has no network, instead
 * of waiting for a timeout.
 */
class NetworkConnectionInterceptor(context: Context) : Interceptor {
    /**
     * Keeps the application context, so the interceptor holds no Activity alive.
     */
    private val appContext = context.applicationContext

    /**
     * As an IOException, it reaches callers through OkHttp's normal failure path.
     */
    class NetworkConnectivityError : IOException("No network connection")

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected()) throw NetworkConnectivityError()
        return chain.proceed(chain.request())
    }

    private fun isConnected(): Boolean {
        // Without a ConnectivityManager the check cannot be made, so the request goes ahead.
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        // No active network, or no capabilities for it, counts as offline, and so does a network
        // without the internet capability.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
