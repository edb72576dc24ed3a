/*
 * Dagger subcomponent in the feature scope that fills the injected fields of the subscriptions
 * activity and the manage fragment.
 */
package com.fensanix.features.subscriptions.di

import com.fensanix.features.subscriptions.ui.activity.SubscriptionsActivity
import com.fensanix.features.subscriptions.ui.fragment.ManageFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface SubscriptionsComponent {
    fun inject(activity: SubscriptionsActivity)
    fun inject(fragment: ManageFragment)
}
