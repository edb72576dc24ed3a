/*
 * Dagger subcomponent for the disruptions screens. Its inject methods fill the fields of the
 * detail and list fragments, and @FeatureScope bindings are shared only within one instance of it.
 */
package com.fensanix.features.disruptions.di

import com.fensanix.features.disruptions.ui.fragment.DisruptionDetailFragment
import com.fensanix.features.disruptions.ui.fragment.DisruptionsListFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface DisruptionsComponent {
    fun inject(disruptionDetailFragment: DisruptionDetailFragment)
    fun inject(disruptionsListFragment: DisruptionsListFragment)
}
