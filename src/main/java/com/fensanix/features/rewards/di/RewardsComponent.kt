/*
 * Dagger subcomponent that fills RewardsActivity's injected fields, with FeatureScope bindings
 * shared for one component instance.
 */
package com.fensanix.features.rewards.di

import com.fensanix.features.rewards.ui.activity.RewardsActivity
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface RewardsComponent {
    fun inject(activity: RewardsActivity)
}
