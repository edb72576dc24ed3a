package com.bralelio.ui

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.app.NotificationCompat

/**
 * Generates a notification channel and standard Builder to display notifications
 */
object NotificationHelper {

    /**
     * Timings in milliseconds alternating off and on, starting with no delay.
     */
    private val VIBRATION_PATTERN = longArrayOf(0, 500, 50, 300)

    /**
     * Creates a notification channel for {@param context} if necessary with the given data
     */
    @JvmStatic
    fun createChannel(
            context: Context,
            channelId: String,
            channelName: String,
            channelDescription: String,
            @ColorInt ledColour: Int,
            importance: Int) {

        // Channels exist only from Android O; on older versions vibration, sound and colour come
        // from the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(createChannelInstance(channelId, channelName, channelDescription, ledColour, importance))
        }

    }

    /**
     * Only reachable behind the O check in createChannel.
     */
    @TargetApi(26)
    private fun createChannelInstance(channelId: String,
                                      channelName: String,
                                      channelDescription: String,
                                      @ColorInt ledColour: Int,
                                      importance: Int): NotificationChannel {

        // Re-creating an existing channel ID cannot change most settings afterwards, such as
        // sound, vibration or lights; the user's choices take precedence.
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = channelDescription
        channel.enableVibration(true)
        channel.vibrationPattern = VIBRATION_PATTERN
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .build())
        channel.enableLights(true)
        channel.lightColor = ledColour
        channel.setShowBadge(true)

        return channel
    }

    /**
     * Create a prepared builder for a notification with minimal styling
     *
     * @param context The {@link Context}
     * @param channelId The channel ID to attribute this to
     * @return A simple {@link NotificationCompat.Builder}
     */
    @JvmStatic
    fun createBuilder(context: Context, channelId: String): NotificationCompat.Builder {
        // Vibration and sound here take effect only below O; on newer versions the channel
        // settings apply.
        return NotificationCompat.Builder(context, channelId)
                .setVibrate(VIBRATION_PATTERN)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setChannelId(channelId)
    }

    /**
     * Display the notification in the status bar
     *
     * @param context The {@link Context}
     * @param notificationId The ID to show the notification with
     * @param notification The notification to display
     */
    @JvmStatic
    fun showNotification(context: Context, notificationId: Int, notification: Notification) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(notificationId, notification)
    }

}
