package com.fensanix.api

import com.fensanix.notifications.api.delegate.DefaultFirebaseMessagingDelegate
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate
import data.mock.impl.MockApiImpl

/**
 * Acts as a relay/helper for Notification component.
 */
open class FirebaseMessagingProvider {
    /**
     * Open class, so subclasses can supply a different delegate; this one returns the default.
     */
    fun provideFirebaseMessagingDelegate(): FirebaseMessagingDelegate {
        // With the mock setting there is no Firebase: a made-up token stands for the device's.
        return if (MockApiImpl.enabled) UuidFirebaseMessagingDelegate() else DefaultFirebaseMessagingDelegate()
    }
}
