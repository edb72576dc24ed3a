/*
 * Dagger subcomponent that fills the @Inject fields of the sign-in activity and its four
 * fragments. Bindings marked with FeatureScope are made once per instance of this component and
 * shared by every screen it injects.
 */
package com.fensanix.features.login.di

import com.fensanix.features.login.ui.activity.UserAuthenticationActivity
import com.fensanix.features.login.ui.fragment.LoginFragment
import com.fensanix.features.login.ui.fragment.PasswordRecoveryFragment
import com.fensanix.features.login.ui.fragment.RegisterFragment
import com.fensanix.features.login.ui.fragment.RegisterPreferencesFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface LoginComponent {
    fun inject(activity: UserAuthenticationActivity)
    fun inject(fragment: LoginFragment)
    fun inject(fragment: RegisterFragment)
    fun inject(fragment: PasswordRecoveryFragment)
    fun inject(fragment: RegisterPreferencesFragment)
}
