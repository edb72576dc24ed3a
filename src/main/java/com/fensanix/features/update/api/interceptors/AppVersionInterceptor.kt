/*
 * Watches every HTTP response passing through the OkHttp chain for signs of an app update, and
 * returns each response unchanged. On success it reads the x-client-update-available header,
 * resolves a store URL from it and posts a low-priority notification. That notification is limited
 * to once per seven days by a timestamp kept in private shared preferences. On failure it parses
 * the error body as an UpdateResponse and, when the reference matches, opens the update screen
 * through UpdateUiModule. The shared hasLaunchedUpdateActivity flag stops repeated launches until
 * AppUpdateActivity clears it.
 */
package com.fensanix.features.update.api.interceptors

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.fensanix.R
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.features.update.api.AppUpdateLocation
import com.fensanix.features.update.api.UpdateResponse
import com.fensanix.features.update.di.UpdateUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.NotificationUtils
import com.fensanix.locales.str
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.joda.time.DateTime
import org.joda.time.Days

class AppVersionInterceptor(val context: Context, val icon: Int) : Interceptor {

    private val prefs: SharedPreferences = context.getSharedPreferences(KEY_PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.isSuccessful) {
            getAndDisplayMarketNotificationIfRequired(response)
        } else {
            // Copying from a peeked source reads the error body without consuming it, so the
            // response returned below still carries its full body.
            val responseBuffer = Buffer().apply { writeAll(response.body()!!.source().peek()) }

            try {
                // Any parse failure or launch error is caught and only printed, so the original
                // response is still returned.
                val jsonAdapter = JsonConverter.addAdapters(Moshi.Builder())
                    .build()
                    .adapter(UpdateResponse::class.java)

                val updateResponse = jsonAdapter.fromJson(responseBuffer.clone().readUtf8())

                // The flag is global to the process, so once the screen is launched, later
                // matching errors are ignored until AppUpdateActivity resets it.
                if (updateResponse != null && updateResponse.reference == KEY_APP_UPDATE_REFERENCE && !hasLaunchedUpdateActivity) {
                    // With no entry for the platform the URL is empty, which makes
                    // AppUpdateActivity hide its update button.
                    val updateUrl = getUpdateUrlForPlatform(updateResponse.update) ?: ""

                    val updateUiModule = context.frameworkComponent().uiModules().filterIsInstance<UpdateUiModule>().firstOrNull()

                    updateUiModule?.createUpdateIntent(context, updateUrl)?.launch(context)

                    hasLaunchedUpdateActivity = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return response
    }

    /**
     * Generate update notification if [shouldShowUpdateNotification] is true and update data
     * is contained in [Response]'s headers.
     */
    private fun getAndDisplayMarketNotificationIfRequired(response: Response) {
        // The timestamp is written only after a notification is actually posted, so responses
        // without a usable header don't restart the seven-day wait.
        response.header("x-client-update-available")?.let { appUpdateHeader ->
            getMarketUrlFromHeader(appUpdateHeader)?.let { appUpdateUrl ->
                if (shouldShowUpdateNotification()) {
                    showAppUpdateNotification(appUpdateUrl)
                    updateNotificationLastShown()
                }
            }
        }
    }

    /**
     * A comma-separated header is read as "rel;market=url" entries;
     * "Google;market=u1,Other;market=u2" returns u1. Entries that don't split into exactly two
     * parts are dropped, and null is returned if none matches the platform. A header without a
     * comma is taken whole as the URL.
     */
    private fun getMarketUrlFromHeader(appUpdateHeader: String): String? {
        val updateUrl: String?

        if (appUpdateHeader.contains(",")) {
            val updateLocations = appUpdateHeader.split(",").map {
                val updatePlacement = it.split(";")

                return@map if (updatePlacement.size == 2) {
                    AppUpdateLocation(
                        updatePlacement[1].replace("market=", ""),
                        updatePlacement[0]
                    )
                } else null
            }

            updateUrl = getUpdateUrlForPlatform(updateLocations.filterNotNull())
        } else {
            updateUrl = appUpdateHeader
        }

        return updateUrl
    }

    private fun showAppUpdateNotification(updateUrl: String) {
        val notificationBuilder = NotificationUtils.getNotificationBuilder(context, UPDATE_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(str(R.string.Update_Alert_View_Title))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setLights(ContextCompat.getColor(context, R.color.app_update_notification_lights_colour_default), 500, 1500)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentText(str(R.string.app_update_notification_short_text_default))
            .setStyle(NotificationCompat.BigTextStyle().bigText(str(R.string.Update_Alert_View_Message)))

        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(updateUrl)
        }

        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        notificationBuilder.setContentIntent(pendingIntent)

        // The fixed notification id means a newer update notification replaces an earlier one
        // rather than stacking.
        NotificationUtils.sendNotification(
            context,
            UPDATE_NOTIFICATION_ID,
            notificationBuilder.build()
        )
    }

    private fun getUpdateUrlForPlatform(updateLocations: List<AppUpdateLocation>): String? =
        updateLocations.firstOrNull { it.rel == DISTRIBUTION_PLATFORM }?.href

    private fun shouldShowUpdateNotification(): Boolean {
        val lastUpdatePromptString = prefs.getString(KEY_DIALOG_LAST_SHOWN, "")

        // No stored timestamp means no notification has been shown yet, so one is allowed at once.
        return if (lastUpdatePromptString.isNullOrBlank()) {
            true
        } else {
            // Only whole days count, so a notice shown six days and 23 hours ago gives 6 and is
            // still held back.
            val days = Days.daysBetween(DateTime(lastUpdatePromptString), DateTime())

            days.days >= DAYS_BETWEEN_NOTIFICATIONS
        }
    }

    private fun updateNotificationLastShown() {
        prefs.edit {
            // Stored as DateTime's ISO string so shouldShowUpdateNotification can parse it back
            // with the DateTime constructor.
            putString(KEY_DIALOG_LAST_SHOWN, DateTime().toString())
        }
    }

    companion object {
        private const val UPDATE_NOTIFICATION_ID = 965236
        const val UPDATE_NOTIFICATION_CHANNEL_ID = "update_channel"
        private const val DISTRIBUTION_PLATFORM = "Google"
        private const val KEY_PREFERENCES_NAME = "notification_preferences"
        private const val KEY_DIALOG_LAST_SHOWN = "dialog_last_shown"
        private const val DAYS_BETWEEN_NOTIFICATIONS = 7

        private const val KEY_APP_UPDATE_REFERENCE = 40000

        var hasLaunchedUpdateActivity = false
    }
}
