/*
 * Builds the intents that open the verification screens and this app's system settings page, and
 * turns deep links into those intents. The about entry launches the verification screen. In
 * handleDeepLink, a path ending in "/verifications" maps to the root intent, and one ending in
 * "/location" passes its href query parameter to the locations screen. Any other path yields null.
 */
package com.fensanix.features.verification.di

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.features.verification.ui.activity.VerificationActivity
import com.fensanix.features.verification.ui.activity.VerificationLocationsActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.launch
import com.fensanix.locales.R
import com.fensanix.locales.str

open class VerificationUiModule(
    context: Context
) : UiModule(context) {

    companion object {

        /**
         * Readers of the requirement extra use this key, which matches the literal used in
         * createVerificationIntent.
         */
        const val EXTRA_REQUIREMENT: String = "extra.requirement"

    }

    override val entryClass: Class<out AppCompatActivity> = VerificationActivity::class.java
    override fun aboutItem(): List<AboutItem> = listOf(
        AboutItem(
            type = AboutItem.AboutItemType.Item,
            title = str(R.string.verification_title),
            onClick = { createVerificationIntent(it.context).launch(it.context) }
        ),
    )

    fun createVerificationIntent(
        context: Context,
        requirement: VerificationRequirement? = null
    ): Intent = Intent(context, VerificationActivity::class.java).apply {
        // Lets the intent start from a non-activity context, such as the view context passed by
        // the about item's click.
        this.addFlags(FLAG_ACTIVITY_NEW_TASK)
        // The extra is added only for a non-null requirement, so a reader finds no requirement
        // when none was given.
        requirement?.let { putExtra("extra.requirement", requirement) }
    }

    fun createVerificationLocationIntent(
        context: Context,
        href: String
    ): Intent = Intent(context, VerificationLocationsActivity::class.java).apply {
        this.putExtra("href", href)
    }

    fun createPermissionSettingsIntent(activity: Activity): Intent {
        return Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            // For a package name "a.b" this gives "package:a.b", which makes the settings screen
            // open this app's details.
            data = "package:${activity.packageName}".toUri()
            addFlags(FLAG_ACTIVITY_NEW_TASK)
            addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
    }

    override fun handleDeepLink(
        context: Context,
        uri: Uri
    ): Intent? {
        // A null path becomes empty, matches neither suffix, and so returns null.
        val path = uri.path ?: ""
        return when {
            path.endsWith("/verifications") -> createRootIntent(context)
            path.endsWith("/location") -> {
                // A missing href is passed on as an empty string, not null.
                val id = uri.getQueryParameter("href") ?: ""
                createVerificationLocationIntent(context, id)
            }
            else -> null
        }
    }

}
