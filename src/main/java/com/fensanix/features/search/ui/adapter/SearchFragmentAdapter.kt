/*
 * Feeds a view pager with the search tabs: search results at position 0 and the lines list at
 * position 1, each with its localised title. When showTimetables is false only the first tab is
 * counted. getItem and getPageTitle handle only positions 0 and 1 and throw for any other
 * position.
 */
package com.fensanix.features.search.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fensanix.features.search.ui.fragment.LinesListFragment
import com.fensanix.features.search.ui.fragment.SearchResultsFragment
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.locales.str
import com.fensanix.moose.R

/**
 * Passing a null fragmentManager throws at construction because of the non-null assertion.
 */
class SearchFragmentAdapter(fragmentManager: FragmentManager?, val showTimetables: Boolean = true) : FragmentStatePagerAdapter(fragmentManager!!) {

    override fun getItem(position: Int): Fragment {
        return when(position) {
            // A fresh fragment is built on every call.
            0 -> SearchResultsFragment()
            1 -> LinesListFragment()
            else -> throw IndexOutOfBoundsException("Position $position is outside of range $count")
        }
    }

    override fun getCount(): Int {
        return when {
            // Otherwise the count comes from the framework setting, and a value above 2 would ask
            // for positions that throw.
            !showTimetables -> 1
            else -> BaseFrameworkApplication.SEARCH_FRAGMENT_PAGES
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when(position) {
            0 -> str(R.string.tab_title_locations)
            1 -> str(R.string.timetables_title)
            else -> throw IndexOutOfBoundsException("Position $position is outside of range $count")
        }
    }
}
