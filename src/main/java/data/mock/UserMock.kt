package data.mock

import com.fensanix.api.features.common.SuccessApiResponse
import com.fensanix.api.features.user.account.LoginApiResponse

import data.mock.provider.UserMockProvider

object UserMock : UserMockProvider {

    /**
     * Mock login response for a user with the ROLE_TESTER role
     */
    override val API_LOGIN_MOCK: LoginApiResponse by lazy {
        // 24 * 60 * 60 = 86400, one day if expiresIn is read in seconds. The lazy delegate
        // builds this response once and returns the same instance after that.
        LoginApiResponse(
            accessToken = "access-token",
            expiresIn = 24 * 60 * 60,
            refreshToken = "refresh-token",
            userId = "user-id",
            roles = listOf("ROLE_TESTER")
        )
    }

    /**
     * Built once on first read and shared by every later caller.
     */
    override val API_REGISTER_MOCK: SuccessApiResponse by lazy {
        SuccessApiResponse()
    }

}
