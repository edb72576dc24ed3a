/*
 * Registers the push-notification feature with the app's UI module system and names
 * PushNotificationActivity as its entry screen. On construction it creates the notification
 * channel on Android O and later, then initializes Firebase. aboutItem adds one row that opens the
 * entry screen. handleDeepLink sends URIs whose path starts with /fcm-settings to that screen and
 * leaves every other URI to the base class.
 */
package com.fensanix.features.fcm.di

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.R
import com.fensanix.features.fcm.ui.activity.PushNotificationActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.NotificationUtils
import com.fensanix.framework.util.launch
import com.google.firebase.FirebaseApp

class PushNotificationUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = PushNotificationActivity::class.java

    /**
     * Channels exist only from API 26 on. The channel ID comes from a string resource, so the
     * activity's settings shortcut can point at this same channel.
     */
    init {
        // create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification channel
            NotificationUtils.createNotificationChannel(
                context = context,
                channelId = context.getString(R.string.push_notification_channel_id),
                channelName = "Server push notifications",
                channelDescription = "Notifications sent from the server to device via FCM",
                lightColor = Color.GREEN,
                importance = NotificationManager.IMPORTANCE_DEFAULT
            )
        }
        // Firebase is set up here so that FirebaseMessaging is ready when the activity asks for a
        // token.
        FirebaseApp.initializeApp(context)
    }

    override fun aboutItem(): List<AboutItem> {
        return arrayListOf(
            AboutItem(
                type = AboutItem.AboutItemType.Item,
                title = "Travel Update Notifications",
                onClick = {
                    val intent = Intent(
                        it.context,
                        entryClass
                    )
                    intent.launch(it.context)
                }
            )
        )
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        if (uri.path?.startsWith("/fcm-settings") == true) {
            return Intent(
                context,
                entryClass
            ).apply {
                flags = FLAG_ACTIVITY_NEW_TASK
            }
        }
        return super.handleDeepLink(context, uri)
    }
}
