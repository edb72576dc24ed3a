package com.fensanix.api

import com.fensanix.notifications.api.delegate.DefaultFirebaseMessagingDelegate
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate

/**
 * Acts as a relay/helper for Notification component.
 */
open class FirebaseMessagingProvider {
    /**
     * Open class, so subclasses can supply a different delegate; this one returns the default.
     */
    fun provideFirebaseMessagingDelegate(): FirebaseMessagingDelegate {
        return DefaultFirebaseMessagingDelegate()
    }
}
