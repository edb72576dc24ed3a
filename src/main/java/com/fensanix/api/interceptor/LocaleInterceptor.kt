package com.fensanix.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class LocaleInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBuilder = request.newBuilder()
        // Sends the locale's language tag, e.g. "en_GB" becomes "en-GB"; header() overwrites any
        // caller-set Accept-Language.
        val localeValue = Locale.getDefault().toLanguageTag()
        val modifiedRequest = requestBuilder.header("Accept-Language", localeValue).build()

        return chain.proceed(modifiedRequest)
    }
}
