/*
 * Fakes account endpoints so sign-up, sign-in and password recovery can run without a server. None
 * of the three methods passes its arguments to MockApiImpl.preApi, so its early response cannot
 * depend on which user or client called.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.SuccessApiResponse
import com.fensanix.api.features.user.account.LoginApiResponse
import com.fensanix.api.features.user.account.LoginApiService
import data.mock.provider.UserMockSupplier
import data.mock.impl.MockApiImpl

/**
 * Credentials are never checked: register, login and recovery succeed with the UserMockSupplier
 * payloads unless preApi returns first.
 */
class MockLoginApi : LoginApiService {

    /**
     * None of these parameters is read, so a mismatched confirmPassword still registers
     * successfully.
     */
    override suspend fun postRegisterRequest(
        clientId: String,
        clientSecret: String,
        username: String,
        password: String,
        confirmPassword: String
    ): ApiResponse<SuccessApiResponse> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(UserMockSupplier.userMockProvider.API_REGISTER_MOCK)
    }

    override suspend fun postLoginRequest(
        grantType: String,
        clientId: String,
        clientSecret: String,
        username: String,
        password: String
    ): ApiResponse<LoginApiResponse> {
        // grantType is ignored too; every grant type returns the same API_LOGIN_MOCK token
        // payload.
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(UserMockSupplier.userMockProvider.API_LOGIN_MOCK)
    }

    override suspend fun postRecoverPasswordRequest(
        clientId: String,
        clientSecret: String,
        username: String
    ): ApiResponse<SuccessApiResponse> {
        MockApiImpl.preApi()?.let { return it }
        // Unlike register and login, recovery builds a default SuccessApiResponse here instead of
        // taking one from UserMockSupplier.
        return ApiResponse.Success(SuccessApiResponse())
    }

}
