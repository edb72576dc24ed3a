/*
 * Registers the favourites feature with the app: its entry activity and a navigation menu item
 * built from the favourites title, icon and menu id.
 */
package com.fensanix.features.favourites.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.favourites.ui.activity.FavouritesActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.moose.R

/**
 * The user's saved stops, journeys and lines.
 */
open class FavouritesUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = FavouritesActivity::class.java

    /**
     * The menu item reuses entryClass, so choosing it opens the same activity that the module
     * declares.
     */
    override fun navigationItem(): MenuItem = FeatureMenuItem(
        order = 30,
        id = R.id.menu_favourites,
        title = R.string.favourites_title,
        icon = R.drawable.ic_nav_favourites,
        entryClass = entryClass
    )
}
