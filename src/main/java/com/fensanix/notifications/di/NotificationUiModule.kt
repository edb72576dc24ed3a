/*
 * Acts as the UI entry point of the notification feature. When personalised travel alerts are
 * enabled, it sets up the alert channel and Firebase. It also builds intents for the settings
 * screen and the system notification settings, answers deep links and about-screen entries, and
 * posts travel alert notifications. initialise should run before any alert is sent, so that the
 * channel exists on API 26 and above. Every alert uses the channel id from resources.
 */
package com.fensanix.notifications.di

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.di.configComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.NotificationUtils
import com.fensanix.locales.str
import com.fensanix.notifications.R
import com.fensanix.notifications.ui.activity.NotificationSettingsActivity
import com.google.firebase.FirebaseApp

open class NotificationUiModule(context: Context) : UiModule(context) {

  companion object {

    /**
     * Intent extra key that createRootIntent uses to carry the setting to highlight.
     */
    const val EXTRA_HIGHLIGHT = "extra.highlight"
    const val PREF_TRAVEL_UPDATES = "travel_updates"

    /**
     * Declared as a getter because POST_NOTIFICATIONS exists only from API 33, so callers must
     * check the SDK level first.
     */
    @get:RequiresApi(Build.VERSION_CODES.TIRAMISU)
    val NOTIFICATION_PERMISSION: String get() = Manifest.permission.POST_NOTIFICATIONS
  }

  override val entryClass: Class<out AppCompatActivity> = NotificationSettingsActivity::class.java

  override fun initialise() {
    // Only an explicit true enables setup; a missing key or false skips both the channel and
    // Firebase.
    if (configComponent().features()[ConfigFeatureKey.personalisedTravelAlerts] == true) {

      // Notification channels exist only from API 26, so older devices skip this step.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationUtils.createNotificationChannel(
          context,
          context.getString(R.string.push_notification_channel_id),
          "Travel Alerts",
          "",
          Color.GREEN,
          NotificationManager.IMPORTANCE_MAX
        )
      }

      FirebaseApp.initializeApp(context)
    }
  }

  /**
   * Creates notification UI module root intent
   *
   * @param highlight the setting to highlight
   */
  fun createRootIntent(context: Context, highlight: String? = null): Intent {
    return super.createRootIntent(context).apply {
      // A null highlight adds no extra, which leaves the plain root intent.
      highlight?.let { putExtra(EXTRA_HIGHLIGHT, highlight) }
    }
  }

  fun createDeviceSettingsIntent(): Intent {
    val intent = Intent().apply {
      // NEW_TASK lets the intent be started from a context that is not an activity.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // API 26 and above open the app's notification settings page directly. Older releases open the
    // app details screen instead, identified by a package: URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

    } else {
      intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
      intent.addCategory(Intent.CATEGORY_DEFAULT)
      intent.data = Uri.parse("package:" + context.packageName)
    }

    return intent
  }

  override fun aboutItem(): List<AboutItem> {
    return listOf(
      AboutItem(
        type = AboutItem.AboutItemType.Item,
        titleText = R.string.notification_settings_title.str(),
        onClick = { createRootIntent(it.context).launch(it.context) }
      )
    )
  }

  override fun handleDeepLink(context: Context, uri: Uri): Intent? {
    val path = uri.path ?: ""
    // Any path under the prefix opens the settings screen, for example
    // /notification-preferences/travel. A bare /notification-preferences without the trailing
    // slash returns null, as does every other path.
    if (path.startsWith("/notification-preferences/")) {
      return createRootIntent(context)
    }
    return null
  }

  fun sendTravelAlertNotification(title: String, body: String, bundle: Bundle) {
    // The launch activity receives the push data entries as its extras.
    val launchIntent = Intent(context, frameworkComponent().launchActivity())
    launchIntent.putExtras(bundle)

    // The alert's notification id is also its request code, so each alert has its own
    // PendingIntent and tapping an older notification opens with that alert's own extras.
    // FLAG_IMMUTABLE is required when targeting API 31 and above.
    val id = NotificationUtils.newId()
    val pendingIntent = PendingIntent.getActivity(
      context,
      id,
      launchIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Auto-cancel removes the notification once it is tapped. BigTextStyle shows the full body
    // when the notification is expanded, with the title repeated as the summary.
    val notification = NotificationUtils.getNotificationBuilder(
      context,
      context.getString(R.string.push_notification_channel_id)
    )
      .setSmallIcon(com.fensanix.notifications.R.drawable.ic_travel_notification)
      .setAutoCancel(true)
      .setContentTitle(title)
      .setContentText(body)
      .setContentIntent(pendingIntent)
      .setStyle(
        NotificationCompat.BigTextStyle()
          .bigText(body)
          .setBigContentTitle(title)
          .setSummaryText(title)
      )

    NotificationUtils.sendNotification(
      context,
      id,
      notification = notification.build()
    )
  }
}
