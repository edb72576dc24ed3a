/*
 * Holds the reassignable contactless mock provider, defaulting to ContactlessMock.
 */
package data.mock.provider

import data.mock.ContactlessMock

object ContactlessMockSupplier {
    var contactlessMockProvider: ContactlessMockProvider =
        ContactlessMock
}
