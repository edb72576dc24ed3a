package com.fensanix.notifications.api.delegate

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The device's Firebase Cloud Messaging token; empty when Firebase cannot give one.
 */
class DefaultFirebaseMessagingDelegate : FirebaseMessagingDelegate {
    override suspend fun token(): String = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            continuation.resume(if (task.isSuccessful) task.result.orEmpty() else "")
        }
    }
}
