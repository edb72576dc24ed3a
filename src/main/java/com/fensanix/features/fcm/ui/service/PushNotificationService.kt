/*
 * Hooks the app into Firebase Cloud Messaging by subclassing its messaging service.
 */
package com.fensanix.features.fcm.ui.service

import com.google.firebase.messaging.FirebaseMessagingService

class PushNotificationService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
    }
}
