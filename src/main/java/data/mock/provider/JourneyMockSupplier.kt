/*
 * Holds the reassignable journey mock provider, which defaults to JourneyMock.
 */
package data.mock.provider

import data.mock.JourneyMock

object JourneyMockSupplier {
    var journeyMockProvider: JourneyMockProvider =
        JourneyMock
}
