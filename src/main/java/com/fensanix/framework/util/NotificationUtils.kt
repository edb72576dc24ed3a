package com.fensanix.framework.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    /**
     * Creates (or updates) a notification channel. Features name the arguments id/name/description/
     * color or channelId/channelName/channelDescription/lightColor; either set is taken.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(
        context: Context,
        id: String? = null,
        name: String? = null,
        description: String? = null,
        color: Int? = null,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
        channelId: String? = null,
        channelName: String? = null,
        channelDescription: String? = null,
        lightColor: Int? = null
    ) {
        val channel = NotificationChannel(
            requireNotNull(id ?: channelId) { "a channel needs an id" },
            name ?: channelName ?: "",
            importance
        ).apply {
            this.description = description ?: channelDescription
            (color ?: lightColor)?.let {
                enableLights(true)
                this.lightColor = it
            }
        }
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    fun getNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channelId)

    @SuppressLint("MissingPermission")
    private val ids = java.util.concurrent.atomic.AtomicInteger(1)

    /** The next id for a new notification; [sendNotification] takes one when given no id. */
    fun newId(): Int = ids.getAndIncrement()

    /** Shows [notification]; without an [id] each call shows a new one. */
    fun sendNotification(context: Context, id: Int = newId(), notification: Notification) {
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
