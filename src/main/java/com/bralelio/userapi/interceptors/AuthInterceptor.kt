package com.bralelio.userapi.interceptors

import android.content.Context
import com.bralelio.userapi.UserSession
import com.bralelio.util.ActivityHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that ensures we send the correct 'access_token' parameter and x-device-id header.
 */
class AuthInterceptor(context: Context) : Interceptor {

    /**
     * Holding the application context keeps the interceptor from pinning whichever activity or
     * service constructed it.
     */
    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        val urlBuilder = chain.request().url().newBuilder()

        val currentToken = UserSession.getAccessToken(appContext)

        // An empty stored token strips every access_token parameter, so requests never carry a
        // stale or blank token.
        if (currentToken.isEmpty()) {
            urlBuilder.removeAllQueryParameters("access_token")
        } else if (chain.request().url().queryParameter("access_token") != null) {
            // only replace the token IF there's a token url parameter already
            urlBuilder.setQueryParameter("access_token", currentToken)
        }

        // The rebuilt URL is applied even when unchanged, so one request path covers all three
        // token cases.
        val requestBuilder = chain.request().newBuilder().url(urlBuilder.build())

        // The header is only set when a device id exists; "header" replaces any x-device-id the
        // caller already added.
        if (ActivityHelper.getDeviceId(appContext).isNotEmpty()) {
            requestBuilder.header("x-device-id", ActivityHelper.getDeviceId(appContext))
        }

        return chain.proceed(requestBuilder.build())
    }
}
