/*
 * Holds the reassignable plan mock provider, which defaults to PlanMock.
 */
package data.mock.provider

import data.mock.PlanMock

object PlanMockSupplier {
    var planMockProvider: PlanMockProvider =
        PlanMock
}
