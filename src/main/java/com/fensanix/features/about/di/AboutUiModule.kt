/*
 * Registers the settings feature with the UI framework: sort order 70, `AboutActivity` as its
 * entry screen, and a navigation-drawer item. `tearDown` hands a fresh list of about items from
 * the app component to the application. `handleDeepLink` routes settings URIs to the feature's
 * root intent.
 */
package com.fensanix.features.about.di

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.fensanix.R
import com.fensanix.di.appComponent
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

open class AboutUiModule(context: Context) : UiModule(context) {

    override var order: Int = 70

    override val entryClass: Class<out AppCompatActivity> = AboutActivity::class.java

    override fun navigationItem(): MenuItem = FeatureMenuItem(
        999,
        R.id.menu_settings,
        R.string.settings_title,
        R.drawable.ic_nav_about,
        0,
        entryClass,
        null,
        { NavigationDrawerBaseActivity.highlightMenuIcon }
    )

    /**
     * `as?` makes this do nothing when the context is not a `BaseFrameworkApplication`.
     */
    override fun tearDown() {
        (context as? BaseFrameworkApplication)?.setupAboutItems(context.appComponent().aboutItems())
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        return when {
            // A path such as "/settings/qr" matches. "/settings" with no trailing slash, or a null
            // path (treated as ""), returns null.
            uri.path.orEmpty().startsWith("/settings/") -> createRootIntent(context)
            else -> null
        }
    }
}
