/*
 * Holds the reassignable notifications mock provider, defaulting to NotificationsMock.
 */
package data.mock.provider

import data.mock.NotificationsMock

object NotificationsMockSupplier {
    var notificationsMockProvider: NotificationsMockProvider =
        NotificationsMock
}
