/*
 * Feeds a ViewPager2 the two pages of one plan: position 0 is the step list, and any other
 * position, here only 1, is the map.
 */
package com.fensanix.features.journeyplanner.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanListFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment

/**
 * The two pages of a plan: its steps as a list, then on the map.
 */
class ViewPlanHostAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ViewPlanListFragment()
        else -> ViewPlanMapFragment()
    }
}
