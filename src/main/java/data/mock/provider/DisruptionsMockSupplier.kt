/*
 * Holds the reassignable disruptions mock provider, defaulting to DisruptionsMock.
 */
package data.mock.provider

import data.mock.DisruptionsMock

object DisruptionsMockSupplier {
    var disruptionsMockProvider: DisruptionsMockProvider =
        DisruptionsMock
}
