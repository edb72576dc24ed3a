/*
 * Holds the reassignable operator mock provider, which defaults to OperatorMock.
 */
package data.mock.provider

import data.mock.OperatorMock

object OperatorMockSupplier {
    var operatorMockProvider: OperatorMockProvider =
        OperatorMock
}
