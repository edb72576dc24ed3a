/*
 * Supplies the Firebase messaging token to callers through one suspending call.
 */
package com.fensanix.notifications.api.delegate

interface FirebaseMessagingDelegate {
    suspend fun token(): String
}
