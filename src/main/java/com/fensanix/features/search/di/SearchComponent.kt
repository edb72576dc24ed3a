/*
 * Dagger subcomponent that injects the search activity and its results and lines fragments. It has
 * no scope annotation, so it cannot hold scoped bindings of its own.
 */
package com.fensanix.features.search.di

import com.fensanix.features.search.ui.activity.SearchActivity
import com.fensanix.features.search.ui.fragment.LinesListFragment
import com.fensanix.features.search.ui.fragment.SearchResultsFragment
import dagger.Subcomponent

@Subcomponent
interface SearchComponent {
    fun inject(searchResultsFragment: SearchResultsFragment)
    fun inject(linesListFragment: LinesListFragment)
    fun inject(searchActivity: SearchActivity)
}
