package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.user.account.AccountApiService
import com.fensanix.api.features.user.account.UserApiRequestBody
import data.mock.impl.MockApiImpl
import data.mock.provider.AccountMockSupplier

/**
 * Mock account service: both requests succeed with the AccountMockSupplier responses unless preApi
 * returns first.
 */
class MockAccountApi : AccountApiService {

    override suspend fun requestUsernameChange(request: UserApiRequestBody): ApiResponse<Unit> =
        MockApiImpl.preApi() ?: ApiResponse.Success(AccountMockSupplier.accountMockProvider.API_REQUEST_NAME_CHANGE)

    override suspend fun requestAccountDeletion(request: UserApiRequestBody): ApiResponse<Unit> =
        MockApiImpl.preApi() ?: ApiResponse.Success(AccountMockSupplier.accountMockProvider.API_REQUEST_ACCOUNT_DELETE)
}
