package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.SuccessApiResponse
import com.fensanix.api.features.user.account.LoginApiResponse
import com.fensanix.api.features.user.account.LoginApiService
import data.mock.UserMock
import data.mock.impl.MockApiImpl

/**
 * Credentials are never checked: register and login succeed with fixed UserMock payloads unless
 * preApi returns first.
 */
class MockLoginApi : LoginApiService {

    override suspend fun postRegisterRequest(
        clientId: String,
        clientSecret: String,
        username: String,
        password: String,
        confirmPassword: String
    ): ApiResponse<SuccessApiResponse> {
        // No argument is passed to preApi here, unlike the link-based mocks.
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(UserMock.API_REGISTER_MOCK)
    }

    override suspend fun postLoginRequest(
        grantType: String,
        clientId: String,
        clientSecret: String,
        username: String,
        password: String
    ): ApiResponse<LoginApiResponse> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(UserMock.API_LOGIN_MOCK)
    }

    /**
     * Calling this throws NotImplementedError instead of returning an ApiResponse, and preApi is
     * not consulted.
     */
    override suspend fun postRecoverPasswordRequest(
        clientId: String,
        clientSecret: String,
        username: String
    ): ApiResponse<SuccessApiResponse> {
        TODO("Not yet implemented")
    }

}
