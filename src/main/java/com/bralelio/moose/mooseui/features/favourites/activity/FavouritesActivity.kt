/*
 * Hosts the favourites screen in a navigation drawer activity, adding a FavouritesFragment to the
 * holder layout and reporting the activity to AnalyticsEvents on every resume.
 */
package com.bralelio.moose.mooseui.features.favourites.activity

import android.os.Bundle
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.favourites.injection.FavouritesFragment
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity
import com.bralelio.util.ActivityHelper

class FavouritesActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_holder)
        ActivityHelper.setUp(this)

        // Add only on a fresh start; after recreation the fragment manager restores the fragment,
        // so adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_holder, FavouritesFragment())
                    .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsEvents.trackActivity(this)
    }
}
