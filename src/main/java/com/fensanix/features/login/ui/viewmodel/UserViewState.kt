package com.fensanix.features.login.ui.viewmodel

import com.fensanix.api.ApiResponse

sealed class UserViewState {
    /**
     * Login screen states form a sealed hierarchy under two open bases, ErrorState and
     * LoadingState, so one type check can match a whole group of states.
     */
    open class ErrorState : UserViewState()

    data class RequestError(val error: ApiResponse.Error) : ErrorState()

    data class RegistrationError(val error: ApiResponse.Error) : ErrorState()

    /**
     * Carries a local input check failure as a Type value rather than an ApiResponse.Error.
     */
    data class ValidationError(val error: Type) : ErrorState() {
        enum class Type {
            InvalidUsername,
            EmptyUsername,
            EmptyPasswords,
            MismatchPasswords,
            ShortPassword,
        }
    }

    open class LoadingState : UserViewState()

    data object RequestingPasswordReset : LoadingState()

    data object Registering : LoadingState()

    data object LoggingIn : LoadingState()
}
