/*
 * Dagger subcomponent in the feature scope whose only job is injecting FavouritesFragment's
 * fields.
 */
package com.fensanix.features.favourites.di

import com.fensanix.features.favourites.ui.fragment.FavouritesFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface FavouritesComponent {
    fun inject(favouritesFragment: FavouritesFragment)
}
