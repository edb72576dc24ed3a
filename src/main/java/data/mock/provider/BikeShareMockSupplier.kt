/*
 * Holds the reassignable bike share mock provider, defaulting to BikeShareMock.
 */
package data.mock.provider

import data.mock.BikeShareMock

object BikeShareMockSupplier {
    var bikeShareMockProvider: BikeShareMockProvider =
        BikeShareMock
}
