/*
 * Dagger subcomponent that fills PermitsActivity's injected fields, sharing FeatureScope bindings
 * across one component instance.
 */
package com.fensanix.features.permits.di

import com.fensanix.features.permits.ui.activity.PermitsActivity
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface PermitsComponent {
    fun inject(activity: PermitsActivity)
}
