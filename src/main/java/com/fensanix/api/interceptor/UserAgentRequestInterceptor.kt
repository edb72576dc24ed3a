/*
 * Replaces the User-Agent header of each request with one built from the app name, app version, OS
 * version and screen density passed to the constructor.
 */
package com.fensanix.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentRequestInterceptor(val density: String,
                                  val osVersion: String,
                                  val appName: String,
                                  val appVersion: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBuilder = request.newBuilder()
        // For example, appName "App", version "1.2", osVersion "13" and density "xhdpi" give
        // "App/1.2 (Android; Android 13; Density/xhdpi); App; 1.2".
        val userAgentValue = "$appName/$appVersion (Android; Android $osVersion; Density/$density); $appName; $appVersion"
        val modifiedRequest = requestBuilder.header("User-Agent", userAgentValue).build()

        return chain.proceed(modifiedRequest)
    }
}
