/*
 * Navigation-drawer activity that shows FavouritesFragment in its fragment holder and takes the
 * favourites string as its title.
 */
package com.fensanix.features.favourites.ui.activity

import android.os.Bundle
import com.fensanix.features.favourites.ui.fragment.FavouritesFragment
import com.fensanix.framework.databinding.ActivityFragmentHolderBinding
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.moose.R

/**
 * Hosts the favourites list.
 */
class FavouritesActivity : NavigationDrawerBaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityFragmentHolderBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager brings back the list itself.
        if (savedInstanceState == null) {
            // replace, rather than add, leaves exactly one fragment in the holder even if one is
            // already there.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, FavouritesFragment())
                .commit()
        }
    }

    override fun bindUi() {
        title = str(R.string.favourites_title)
    }
}
