/*
 * Checks each response after the call completes. On a 401 from any request outside the ignore
 * list, it tears down every UI module, records a logout prompt in the framework prefs and asks the
 * first LoginUiModule, if one exists, to log out and restart. The response itself is returned
 * unchanged in every case.
 */
package com.fensanix.api.interceptors

import android.content.Context
import com.fensanix.features.login.di.LoginUiModule
import com.fensanix.framework.frameworkComponent
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OAuthInterceptor(context: Context) : Interceptor {
    private val ignoreRequests = arrayOf(
            "DELETE" to "/users/current",
            "PATCH" to "/users/current",
            "POST" to "/oauth2/"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        return checkInvalidToken(request, response)
    }

    private fun checkInvalidToken(request: Request, response: Response): Response {
        val requestPath = request.url().encodedPath()
        val requestMethod = request.method()
        // Ignored pairs match on a case-insensitive method and a substring of the encoded path, so
        // any POST whose path contains "/oauth2/" is skipped.
        for((ignoredMethod, ignoredPath) in ignoreRequests) {
            if(requestMethod.equals(ignoredMethod, true)) {
                if (requestPath.contains(ignoredPath)) {
                    return response
                }
            }
        }
        val code = response.code()
        if (code == 401) {
            for (module in frameworkComponent().uiModules()) {
                module.tearDown()
            }
            frameworkComponent().frameworkPrefs().addLogoutPrompt()
            val loginUiModule = frameworkComponent()
                    .uiModules()
                    .filterIsInstance<LoginUiModule>()
                    .firstOrNull()
            loginUiModule?.logoutAndRestart()
        }
        return response
    }
}
