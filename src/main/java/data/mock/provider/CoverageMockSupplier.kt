/*
 * Holds the reassignable coverage mock provider, which defaults to CoverageMock.
 */
package data.mock.provider

import data.mock.CoverageMock

object CoverageMockSupplier {
    var coverageMockProvider: CoverageMockProvider =
        CoverageMock
}
