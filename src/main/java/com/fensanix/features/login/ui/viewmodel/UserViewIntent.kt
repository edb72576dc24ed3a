/*
 * Models user requests on the login screens as sealed intents, each carrying its own form input
 * and, in dest, a resource id naming its fragment.
 */
package com.fensanix.features.login.ui.viewmodel

import com.fensanix.user.R

/**
 * dest defaults to -1 whenever a subclass passes no id, as ShowTerms does.
 */
sealed class UserViewIntent(val dest: Int = -1) {
    data class Register(
        val username: String = "",
        val password: String = "",
    ) : UserViewIntent(R.id.registerFragment)

    data object ShowPreferences : UserViewIntent(R.id.registerPreferencesFragment)

    data object ShowTerms : UserViewIntent()

    data class ResetPassword(
        val username: String = "",
    ) : UserViewIntent(R.id.passwordRecoveryFragment)

    data class Login(
        val username: String = "",
        val password: String = "",
        val performLogin: Boolean = false,
    ) : UserViewIntent(R.id.loginFragment)
}
