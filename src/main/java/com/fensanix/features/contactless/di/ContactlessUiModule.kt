/*
 * Plugs the contactless screens into the app's feature framework: it names the entry activity,
 * decides from the feature config whether the drawer item appears, builds that item, and turns
 * contactless deep links into the screen's root intent.
 */
package com.fensanix.features.contactless.di

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.contactless.ui.activity.ContactlessActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.puffin.R
import com.fensanix.puffin.di.puffinComponent

/**
 * Contactless travel: the bank cards tokenised for tapping on, their journey charges and fare caps.
 */
open class ContactlessUiModule(context: Context) : UiModule(context) {

    override var order = 55

    override val entryClass: Class<out AppCompatActivity> = ContactlessActivity::class.java

    /**
     * Only an explicit true enables the feature: a missing key reads as null and hides it.
     */
    override fun shouldDisplay(): Boolean =
        context.puffinComponent().features()[ConfigFeatureKey.contactless] == true

    /**
     * The drawer item reuses this module's order and entry class, so changing either changes the
     * item too.
     */
    override fun navigationItem(): MenuItem =
        FeatureMenuItem(
            order = order,
            id = R.id.menu_contactless,
            title = R.string.contactless_title,
            icon = R.drawable.ic_nav_contactless,
            entryIntent = entryClass
        )

    override fun handleDeepLink(context: Context, uri: Uri): Intent? =
        when {
            // A prefix test, so /contactless and /contactless/cards both match; a link with no
            // path becomes an empty string and falls through to null.
            uri.path.orEmpty().startsWith("/contactless") -> createRootIntent(context).apply {
                // The card form returns here with the new card's state.
                if (uri.getQueryParameter("newSource") != null) putExtra("newSource", true)
            }
            else -> null
        }

    /** Moves the contactless screen on to the selected card's charges. */
    fun navigateCharges(activity: Activity) =
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.chargesFragment)
}
