/*
 * Declares login view actions, of which PasswordRequested is the only one.
 */
package com.fensanix.features.login.ui.viewmodel

sealed class UserViewAction {
    data object PasswordRequested : UserViewAction()
}
