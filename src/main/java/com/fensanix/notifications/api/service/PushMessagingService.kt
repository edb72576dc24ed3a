/*
 * Handles Firebase push traffic: it stores each new token in the push preferences and turns
 * incoming messages into travel alert notifications.
 */
package com.fensanix.notifications.api.service

import android.os.Bundle
import com.fensanix.framework.framework
import com.fensanix.notifications.api.preference.PushNotificationPreferences
import com.fensanix.notifications.di.NotificationUiModule
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushMessagingService : FirebaseMessagingService() {

  override fun onNewToken(token: String) {
    PushNotificationPreferences(applicationContext).pushToken = token
  }

  override fun onMessageReceived(message: RemoteMessage) {
    val bundle = Bundle()

    // Every data-payload entry is copied as a string extra so it reaches the launch intent.
    message.data.forEach {
      bundle.putString(it.key, it.value)
    }

    // Messages without a notification part are dropped here, and nothing is shown if no
    // NotificationUiModule is registered.
    message.notification?.let { messageBody ->

      val notificationModule = framework()
        .uiModules()
        .filterIsInstance<NotificationUiModule>()
        .firstOrNull()

      notificationModule?.sendTravelAlertNotification(
        messageBody.title ?: "",
        messageBody.body ?: "",
        bundle
      )
    }
  }
}
