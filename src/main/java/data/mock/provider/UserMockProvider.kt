/*
 * Declares the fixed login and registration responses an implementation must supply, with no
 * defaults.
 */
package data.mock.provider

import com.fensanix.api.features.common.SuccessApiResponse
import com.fensanix.api.features.user.account.LoginApiResponse

interface UserMockProvider {
    val API_LOGIN_MOCK: LoginApiResponse
    val API_REGISTER_MOCK: SuccessApiResponse
}
