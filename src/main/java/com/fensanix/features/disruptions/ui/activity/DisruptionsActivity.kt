/*
 * A single screen for disruptions that picks its fragment and title from the launching intent's
 * extras. With EXTRA_DISRUPTION_ID it shows DisruptionDetailFragment, otherwise
 * DisruptionsListFragment. The whole extras bundle becomes the fragment's arguments.
 */
package com.fensanix.features.disruptions.ui.activity

import android.os.Bundle
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.features.disruptions.ui.fragment.DisruptionDetailFragment
import com.fensanix.features.disruptions.ui.fragment.DisruptionsListFragment
import com.fensanix.framework.databinding.ActivityFragmentHolderBinding
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.moose.R

/**
 * Hosts the disruptions list, or one disruption's details when the intent names it.
 */
class DisruptionsActivity : NavigationDrawerBaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityFragmentHolderBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager brings back the fragment that was shown.
        if (savedInstanceState == null) {
            val showDetail = intent.hasExtra(DisruptionsUiModule.EXTRA_DISRUPTION_ID)
            val fragment = if (showDetail) DisruptionDetailFragment() else DisruptionsListFragment()
            // The fragment reads the id or the id list from its arguments, so the intent's extras
            // are handed over as they are.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, fragment)
                .commit()
        }
    }

    override fun bindUi() {
        // The title follows the same test as onCreate, so the detail title goes with the detail
        // fragment.
        title = str(if (intent.hasExtra(DisruptionsUiModule.EXTRA_DISRUPTION_ID)) R.string.disruption_detail_title else R.string.disruptions_title)
        // The up arrow appears whenever the screen was opened for specific disruptions, one or
        // several. The plain list, with neither extra, has none.
        if (intent.hasExtra(DisruptionsUiModule.EXTRA_DISRUPTION_ID) || intent.hasExtra(DisruptionsUiModule.EXTRA_DISRUPTION_IDS)) {
            setToolbarUp()
        }
    }
}
