/*
 * A feature-scoped Dagger subcomponent, with no modules of its own, that injects the coverage
 * activity and its map fragment.
 */
package com.fensanix.features.coverage.di

import com.fensanix.features.coverage.ui.activity.CoverageActivity
import com.fensanix.features.coverage.ui.fragment.CoverageMapFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface CoverageComponent {
    fun inject(activity: CoverageActivity)
    fun inject(fragment: CoverageMapFragment)
}
