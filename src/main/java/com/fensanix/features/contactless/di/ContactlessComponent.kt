/*
 * Declares the Dagger subcomponent for the contactless feature, scoped to FeatureScope and built
 * from ContactlessModule. Each inject overload fills the @Inject fields of one concrete class: the
 * activity or one of five fragments.
 */
package com.fensanix.features.contactless.di

import com.fensanix.features.contactless.ui.activity.ContactlessActivity
import com.fensanix.features.contactless.ui.fragment.ChargesFragment
import com.fensanix.features.contactless.ui.fragment.FareCapListDialogFragment
import com.fensanix.features.contactless.ui.fragment.MenuDialogFragment
import com.fensanix.features.contactless.ui.fragment.SelectSourceDialogFragment
import com.fensanix.features.contactless.ui.fragment.TokenisedCardListFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [ContactlessModule::class])
interface ContactlessComponent {
    /**
     * Dagger generates this implementation, so any new screen in this feature needs its own
     * overload here before it can be injected.
     */
    fun inject(activity: ContactlessActivity)
    fun inject(fragment: TokenisedCardListFragment)
    fun inject(fragment: MenuDialogFragment)
    fun inject(fragment: FareCapListDialogFragment)
    fun inject(fragment: SelectSourceDialogFragment)
    fun inject(fragment: ChargesFragment)
}
