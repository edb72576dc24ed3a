/*
 * A FeatureScope subcomponent that injects the account activity and its four fragments. Bindings
 * scoped to FeatureScope are shared by all five while one instance of this component exists; a new
 * instance makes new ones.
 */
package com.fensanix.features.account.di

import com.fensanix.features.account.ui.activity.AccountActivity
import com.fensanix.features.account.ui.fragment.AccountManageFragment
import com.fensanix.features.account.ui.fragment.ChangeEmailFragment
import com.fensanix.features.account.ui.fragment.DeleteAccountFragment
import com.fensanix.features.account.ui.fragment.PasswordResetFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface AccountComponent {
    fun inject(activity: AccountActivity)
    fun inject(fragment: AccountManageFragment)
    fun inject(fragment: ChangeEmailFragment)
    fun inject(fragment: PasswordResetFragment)
    fun inject(fragment: DeleteAccountFragment)
}
