/*
 * Hosts two tabs in a pager inside the navigation drawer: position 0 is the events list and
 * position 1 the attractions list. On every resume it reports itself to EventsTracker as the
 * current page.
 */
package com.fensanix.features.attractions.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityWhatsOnBinding
import com.fensanix.events.util.EventsTracker
import com.fensanix.features.attractions.ui.fragment.AttractionsListFragment
import com.fensanix.features.attractions.ui.fragment.EventsListFragment
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str

/**
 * What's on: the events and the attractions, one tab each.
 */
class WhatsOnActivity : NavigationDrawerBaseActivity() {

    override val binding: ActivityWhatsOnBinding by ViewBindingPropertyDelegate(ActivityWhatsOnBinding::inflate)

    override fun bindUi() {
        title = str(R.string.events_and_attractions_title)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed and the other
        // is held at started. EventsListFragment collects locations only while resumed, so it
        // stops getting them while it is off screen.
        setTabPagerAdapter(binding.pager, object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2

            // Every position other than 0 gives the attractions list; with getCount at 2 that is
            // only position 1.
            override fun getItem(position: Int): Fragment =
                if (position == 0) EventsListFragment() else AttractionsListFragment()

            override fun getPageTitle(position: Int): CharSequence =
                str(if (position == 0) R.string.tab_title_events else R.string.tab_title_attractions)
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen reports this page again.
        EventsTracker.currentPage(this)
    }
}
