/*
 * Keeps the signed-in user in a state flow, restored from stored OAuth preferences at
 * construction, and wraps the login, registration, password reset, username change and account
 * deletion calls. login only builds a User from the response; saveLogin must be called afterwards
 * to store it and publish it to the flow. Username change and deletion change the stored data and
 * the flow only on a Success response. Username and password fields are also checked locally,
 * without any network call.
 */
package com.fensanix.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.common.SuccessApiResponse
import com.fensanix.api.features.user.account.AccountApiService
import com.fensanix.api.features.user.account.LoginApiService
import com.fensanix.api.features.user.account.UserApiRequestBody
import com.fensanix.api.preference.OAuthTokenPreference
import com.fensanix.framework.frameworkComponent
import com.fensanix.user.di.UserConstants
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class UserRepository @Inject constructor(
    private val preferences: OAuthTokenPreference,
    @HalApi private val loginApiService: LoginApiService,
    @HalApi private val accountApiService: AccountApiService
) {
    /**
     * A null value means nobody is logged in; user exposes the same flow under a read-only type.
     */
    val _user: MutableStateFlow<User?> = MutableStateFlow(null)
    val user: Flow<User?> = _user

    /**
     * Mismatch comes only from validatePassword when a confirmation value is given.
     */
    enum class Validation{
        Valid,
        Invalid,
        Empty,
        Mismatch
    }

    init {
        // The user is restored only when the preferences report a login, so getToken works on
        // start without logging in again.
        if(preferences.isLoggedIn) {
            _user.value = User(
                preferences.accessToken,
                preferences.refreshToken,
                preferences.userEmail,
                preferences.userId,
                preferences.userRole
            )
        }
    }

    fun getLastUser(): User? {
        return _user.value
    }

    fun isLoggedIn(): Boolean {
        return _user.value != null
    }

    fun getToken(): String? {
        return _user.value?.accessToken
    }

    /**
     * Sends a "password" grant together with the client id and secret; nothing is stored here.
     */
    suspend fun login(username: String, password: String): ApiResponse<User> {
        val apiResponse = loginApiService.postLoginRequest(
            "password",
            UserConstants.getClientId(),
            UserConstants.getClientSecret(),
            username,
            password
        )

        // Any response other than Success is passed on unchanged as an error.
        return when(apiResponse) {
            is ApiResponse.Success -> {
                val loginResponse = apiResponse.data
                // A missing access or refresh token gives a ClientError instead of a User.
                when {
                    loginResponse.accessToken == null -> ApiResponse.ClientError("Access token was null")
                    loginResponse.refreshToken == null -> ApiResponse.ClientError("Refresh token was null")
                    else -> {
                        // Roles are joined with the default ", " separator, so ["admin", "user"]
                        // becomes "admin, user".
                        val user = User(
                            loginResponse.accessToken!!,
                            loginResponse.refreshToken!!,
                            username,
                            loginResponse.userId!!,
                            loginResponse.roles.joinToString()
                        )
                        ApiResponse.Success(user)
                    }
                }
            }
            else -> apiResponse as ApiResponse.Error
        }
    }

    suspend fun requestUsernameChange(username: String, password: String): ApiResponse<Unit> {
        val requestBody = UserApiRequestBody(username, password)
        val apiResponse = accountApiService.requestUsernameChange(requestBody)

        if (apiResponse is ApiResponse.Success) {
            preferences.userEmail = username
            // copy keeps both tokens; if nobody is logged in, the flow stays null.
            _user.value = _user.value?.copy(username = username)
        }
        return apiResponse
    }

    /**
     * Only the request is sent; neither stored data nor the flow changes.
     */
    suspend fun requestPasswordReset(username: String): ApiResponse<SuccessApiResponse> {
        return loginApiService.postRecoverPasswordRequest(
            UserConstants.getClientId(),
            UserConstants.getClientSecret(),
            username
        )
    }

    suspend fun requestAccountDeletion(password: String): ApiResponse<Unit> {
        // The body carries only the password.
        val requestBody = UserApiRequestBody(password = password)
        val apiResponse = accountApiService.requestAccountDeletion(requestBody)

        if (apiResponse is ApiResponse.Success) {
            // Successful deletion clears stored tokens and the user flow, then tears down every UI
            // module.
            logout()
            frameworkComponent().uiModules().forEach { it.tearDown() }
        }

        return apiResponse
    }

    suspend fun register(
        username: String,
        password: String,
        confirmPassword: String
    ): ApiResponse<SuccessApiResponse> {
        return loginApiService.postRegisterRequest(
            UserConstants.getClientId(),
            UserConstants.getClientSecret(),
            username,
            password,
            confirmPassword
        )
    }

    /**
     * The preferences are written before the flow is set, so observers only see values that are
     * already stored.
     */
    fun saveLogin(user: User) {
        preferences.accessToken = user.accessToken
        preferences.refreshToken = user.refreshToken
        preferences.userEmail = user.username
        preferences.userId = user.userId
        preferences.userRole = user.roles

        _user.value = user
    }

    fun logout() {
        // Clears the stored values and empties the flow, so isLoggedIn returns false and getToken
        // returns null.
        preferences.clear()
        _user.value = null
    }

    /**
     * User entity to be contained throughout the app.
     */
    data class User(
        val accessToken: String,
        val refreshToken: String,
        val username: String,
        val userId: String,
        val roles: String
    )

    /**
     * Only emptiness is checked, so "x" is Valid.
     */
    fun validateUsername(input: String): Validation {
        return when {
            input.isEmpty() -> Validation.Empty
            else -> Validation.Valid
        }
    }

    /**
     * Checks run in order: empty, then shorter than 8, then the confirmation value, which is
     * checked by the same rules first. "abcdefgh" with "abc" gives Invalid, with "abcdefgX" gives
     * Mismatch, and with "" gives Empty.
     */
    fun validatePassword(input: String, check: String? = null): Validation {
        return when {
            input.isEmpty() -> Validation.Empty
            input.length < 8 -> Validation.Invalid
            check != null -> {
                val first = validatePassword(check)

                when {
                    first != Validation.Valid -> first
                    input == check -> Validation.Valid
                    else -> Validation.Mismatch
                }
            }
            else -> Validation.Valid
        }

    }
}
