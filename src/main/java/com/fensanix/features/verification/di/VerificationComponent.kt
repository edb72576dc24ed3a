/*
 * A Dagger subcomponent scoped to the verification feature. Each inject method fills the @Inject
 * fields of one of four verification screens, and objects marked @FeatureScope are shared among
 * them within one component instance.
 */
package com.fensanix.features.verification.di

import com.fensanix.features.verification.ui.activity.VerificationActivity
import com.fensanix.features.verification.ui.activity.VerificationLocationsActivity
import com.fensanix.features.verification.ui.fragment.VerificationListFragment
import com.fensanix.features.verification.ui.fragment.VerificationProcessFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface VerificationComponent {
    fun inject(fragment: VerificationListFragment)
    fun inject(fragment: VerificationProcessFragment)
    fun inject(activity: VerificationActivity)
    fun inject(activity: VerificationLocationsActivity)
}
