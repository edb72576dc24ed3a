/*
 * Messaging token source that returns a new random UUID string on every call.
 */
package com.fensanix.api

import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate
import java.util.UUID

class UuidFirebaseMessagingDelegate : FirebaseMessagingDelegate {
    override suspend fun token(): String = UUID.randomUUID().toString()
}
