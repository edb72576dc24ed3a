/*
 * Connects the update feature to the UI framework. Construction registers a low-importance update
 * notification channel on Android O and later. Forced-update deep links become intents for the
 * update activity, which carry the target URL as an extra; other links go to the superclass.
 */
package com.fensanix.features.update.di

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.R
import com.fensanix.features.update.api.interceptors.AppVersionInterceptor
import com.fensanix.features.update.ui.activity.AppUpdateActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.util.NotificationUtils
import com.fensanix.locales.str

open class UpdateUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = AppUpdateActivity::class.java

    init {
        // Notification channels only exist from API 26, so older devices skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel(
                context,
                AppVersionInterceptor.UPDATE_NOTIFICATION_CHANNEL_ID,
                str(R.string.update_notification_channel_name),
                str(R.string.update_notification_channel_description),
                Color.GREEN,
                NotificationManager.IMPORTANCE_LOW
            )
        }
    }

    fun createUpdateIntent(context: Context, updateUrl: String) = Intent(context, entryClass).apply {
        putExtra(KEY_FORCED_UPDATE_URL, updateUrl)
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP removes activities
        // stacked above an existing instance.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? =
        when {
            uri.path?.startsWith("/forced-update/") == true -> createUpdateIntent(context, uri.getQueryParameter("url")?.takeIf { isStoreUrl(it) } ?: "")
            else -> super.handleDeepLink(context, uri)
        }

    /** A deep link may only send the update button to the store the app is distributed on. */
    private fun isStoreUrl(url: String) =
        Uri.parse(url).let { it.scheme == "market" || (it.scheme == "https" && it.host == "play.google.com") }

    companion object {
        const val KEY_FORCED_UPDATE_URL = "forced_update_url"
    }
}
