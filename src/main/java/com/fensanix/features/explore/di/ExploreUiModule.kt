/*
 * Registers the explore map as a UI module. It names ExploreActivity as the entry activity and
 * builds the navigation drawer item for it.
 */
package com.fensanix.features.explore.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.moose.R

/**
 * The network map. It has the lowest order of the displayed modules, so it is the screen the app
 * opens on unless the user picked another.
 */
open class ExploreUiModule(context: Context) : UiModule(context) {

    override var order: Int = 10

    override val entryClass: Class<out AppCompatActivity> = ExploreActivity::class.java

    /**
     * The menu item's order of 20 is separate from the module's order of 10. Passing entryClass
     * means the item carries the same activity class as the module's entry point.
     */
    override fun navigationItem(): MenuItem = FeatureMenuItem(
        order = 20,
        id = R.id.menu_explore,
        title = R.string.explore_title,
        icon = R.drawable.ic_nav_explore,
        entryClass = entryClass
    )
}
