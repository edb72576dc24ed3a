package com.bralelio.android.baseapi.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

/**
 * Header interceptor to populate locale
 */
class LocaleInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // Send the default locale with hyphens instead of underscores
        val locale = Locale.getDefault().toLanguageTag()
        // Read on every request, so a change to the default locale applies to the next call, for
        // example "en_GB" becomes "en-GB".
        builder.header("Accept-Language", locale)

        return chain.proceed(builder.build())
    }
}
