/*
 * Supplies Unit placeholders for the account delete and name change requests.
 */
package data.mock

import data.mock.provider.AccountMockProvider

/* Account */
internal object AccountMock : AccountMockProvider {
    override val API_REQUEST_ACCOUNT_DELETE = Unit
    override val API_REQUEST_NAME_CHANGE = Unit
}
