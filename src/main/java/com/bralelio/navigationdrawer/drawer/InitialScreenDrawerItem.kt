/*
 * Builds the launch intent for the initial screen. Its companion creates the about drawer item and
 * the version, package and licences rows of the about list. getLaunchIntent reads the sorted menu
 * items from AppConfig and the initial_screen preference, and matches the stored name against each
 * item's activity simple name. The version row joins the build name with the config version from
 * ConfigLoader and colours the two parts differently.
 */
package com.bralelio.navigationdrawer.drawer

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.bralelio.R.color as ColorRes
import com.bralelio.R.drawable as DrawableRes
import com.bralelio.R.string as StringRes
import com.bralelio.config.ConfigLoader
import com.bralelio.injection.AppConfig
import com.bralelio.licence.LicencesActivity
import com.bralelio.navigationdrawer.about.AboutActivity
import com.bralelio.navigationdrawer.about.AboutItem
import com.bralelio.ui.Module

/**
 * Decides which screen is launched: the menu item whose activity's simple name is stored in the
 * "initial_screen" preference.
 *
 * If the preference has not been set or matches no item, the top of the menu items list from
 * "AppConfig" will be used, falling back to the about screen.
 */
class InitialScreenDrawerItem(priority: Int, context: Context) : Module(priority, context) {
    override fun getLaunchIntent(): Intent {
        val menuItems = AppConfig.Factory.instance().sortedMenuItems

        // At least one menu item is needed, because an empty list throws here.
        val defaultClass = menuItems[0].second.activity

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val value = prefs.getString("initial_screen", null)

        // Matching uses the simple name only. If two items share a simple name from different
        // packages, the first in sorted order wins. A matched item whose activity is null still
        // falls back to defaultClass.
        val activity = if (!value.isNullOrEmpty()) menuItems.firstOrNull { it.second.activity?.simpleName == value }
            ?.second?.activity ?: defaultClass
        else defaultClass

        // The activity is null here only when the chosen class and the first item's class are both
        // null.
        return Intent(context, activity ?: AboutActivity::class.java)
    }

    override fun isVisible() = true
    override fun start() { /* no-op */ }
    override fun stop() { /* no-op */ }

    companion object DrawerItemFactory {
        @JvmStatic
        fun createAboutItem(context: Context, showHighlighted: Boolean): NavigationDrawerItem {
            return NavigationDrawerItem().also {
                it.priority = 999
                it.iconRes = DrawableRes.ic_nav_about
                it.isHighlighted = showHighlighted
                it.title = context.getString(StringRes.activity_about_title)
                it.activity = AboutActivity::class.java
                // NEW_TASK lets the start work from a non-Activity context. CLEAR_TOP brings back
                // an AboutActivity already in the task and closes the activities above it, instead
                // of stacking a new one.
                it.action = {
                    val aboutIntent = Intent(context, AboutActivity::class.java)
                    aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(aboutIntent)
                }
            }
        }

        @JvmStatic
        fun createVersionItem(context: Context, buildName: String): AboutItem {
            // The description is the two-colour text from buildVersionText, not the raw build
            // name.
            return AboutItem(
                type = AboutItem.ItemType.Item,
                title = context.getString(StringRes.about_app_version),
                description = buildVersionText(context, buildName)
            )
        }

        @JvmStatic
        fun createPackageItem(context: Context): AboutItem {
            return AboutItem(
                type = AboutItem.ItemType.Item,
                title = context.getString(StringRes.about_app_package),
                description = SpannableString(context.packageName)
            )
        }

        @JvmStatic
        fun createLicencesItem(context: Context): AboutItem {
            return AboutItem(
                type = AboutItem.ItemType.Item,
                title = context.getString(StringRes.about_licences),
                clickListener = View.OnClickListener {
                    // NEW_TASK is set so the start works from a non-Activity context.
                    val intent = Intent(context, LicencesActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                })
        }

        // Appends the config version; the part up to the last dot is dimmed, the rest highlighted.
        private fun buildVersionText(context: Context, versionName: String): SpannableString {
            // For "5.12.3", lastIndexOf gives 4 and index is 5, so the prefix is "5.12.". With a
            // config version of 7 the text becomes "5.12.3-7": characters 0 to 5 are tertiary and
            // "3-7" is primary. A name with no dot gives index 0, so the whole text is primary.
            val index: Int = versionName.lastIndexOf(".") + 1

            val versionNumberPart = versionName.substring(0, index)
            // The hyphen and the config version follow the build name, so they always fall in the
            // primary-coloured span.
            val configVersionPart = "-" + ConfigLoader.getInstance().config.version

            return SpannableString(versionName + configVersionPart).apply {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary out of the span.
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            ColorRes.passenger_dark_tertiary_text
                        )
                    ), 0, versionNumberPart.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            ColorRes.passenger_dark_primary_text
                        )
                    ), versionNumberPart.length,
                    this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
