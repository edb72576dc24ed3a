/*
 * Dagger subcomponent in the feature scope that fills the @Inject fields of the events list and
 * attractions list fragments, one inject overload each.
 */
package com.fensanix.features.attractions.di

import com.fensanix.features.attractions.ui.fragment.AttractionsListFragment
import com.fensanix.features.attractions.ui.fragment.EventsListFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface AttractionsComponent {
    fun inject(fragment: AttractionsListFragment)
    fun inject(fragment: EventsListFragment)
}
