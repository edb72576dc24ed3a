/*
 * Holds the reassignable account mock provider, which defaults to AccountMock.
 */
package data.mock.provider

import data.mock.AccountMock

object AccountMockSupplier {
    var accountMockProvider: AccountMockProvider =
        AccountMock
}
