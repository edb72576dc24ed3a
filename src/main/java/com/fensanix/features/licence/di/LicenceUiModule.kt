/*
 * Registers the licences screen with the app's UI framework by giving it the activity class, one
 * About entry that opens that activity, and a deep-link match for licence paths. The About action
 * and the deep-link intent both target the same entryClass with FLAG_ACTIVITY_NEW_TASK, and URIs
 * that do not match are passed to the base class.
 */
package com.fensanix.features.licence.di

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.fensanix.R
import com.fensanix.features.licence.ui.activity.LicencesActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.str

/**
 * [UiModule] for [LicencesActivity]
 */
class LicenceUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = LicencesActivity::class.java

    override fun aboutItem(): List<AboutItem> {
        return listOf(
            AboutItem(
                type = AboutItem.AboutItemType.Item,
                title = str(R.string.licences_title),
                action = {
                    context.startActivity(Intent(context, entryClass).apply {
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK, and the captured constructor context is only
                        // typed as Context.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            )
        )
    }

    /**
     * Handles /licenses/ deeplinks
     */
    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        // A null path gives false, and only paths that begin with "/licenses/" (this spelling,
        // with the trailing slash) match; "/licenses" alone or "/licences/..." falls through to
        // super.
        return if (uri.path?.startsWith("/licenses/") == true) {
            Intent(context, entryClass).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            super.handleDeepLink(context, uri)
        }
    }
}
