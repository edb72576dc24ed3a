package com.bralelio.puffin.mobileticketingapi.interceptors

import android.content.Context
import android.content.Intent
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import com.bralelio.injection.AppConfig
import com.bralelio.puffin.mobileticketingui.features.widget.tickets.TicketWidgetUtils
import com.bralelio.ui.LogoutPromptStore
import java.io.IOException

/**
 * Interceptor for the single-letter OkHttp-style types; a 401 from any endpoint except payments
 * logs the user out and still returns the response.
 */
internal class UnauthorizedInterceptor(context: Context) : Interceptor {

    private val appContext = context.applicationContext

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response? {
        val request: Request = chain.request()

        // Do not override payment errors
        if (request.url().encodedPath().equals("/ticketing/payments", true)) {
            return chain.proceed(request)
        }

        val response = chain.proceed(request)

        return handleResponse(response)
    }

    private fun handleResponse(response: Response): Response? {
        val code = response.code()

        // Only 401 triggers logout; every other status, including 403, passes through unchanged.
        if (code == 401) {
            // Make sure the ticket widget is updated
            TicketWidgetUtils.requestUpdate(appContext)

            // Stop all the modules
            AppConfig.factory.instance.releaseItems.forEach { it.stop() }

            // Recorded so the launcher can tell the user why they were signed out.
            LogoutPromptStore(appContext).markLogoutPrompt()

            // Redirect the user to the launcher activity
            val intent = Intent(
                appContext,
                AppConfig.factory.instance.launchActivity
            )

            // CLEAR_TASK needs NEW_TASK here, and NEW_TASK is required anyway when starting from
            // an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            appContext.startActivity(intent)

            // Callers still get the 401 response.
            return response
        }

        return response
    }

}
