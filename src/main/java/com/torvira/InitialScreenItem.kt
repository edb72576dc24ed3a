package com.torvira

import android.content.Context
import android.graphics.Typeface.BOLD
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bralelio.analytics.AnalyticsTracker
import com.bralelio.injection.AppConfig
import com.bralelio.navigationdrawer.about.AboutActivity
import com.bralelio.navigationdrawer.about.AboutItem
import uk.co.bordersbuses.R

/**
 * For handling user preference retrieval where the
 * user defines the initial menu item they want to
 * see on app launch.
 */
class InitialScreenItem(private val context: Context) :
        AboutItem(type = AboutItem.ItemType.Item, title = context.getString(R.string.initial_screen_about_item)),
        View.OnClickListener {
    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    init {
        clickListener = this

        // Feedback and settings are never offered as the initial screen.
        val menuItems = AppConfig.factory.get().sortedMenuItems
        // We ignore the settings and feedback items.
        .filter { it.first != R.id.menu_feedback && it.first != R.id.menu_settings }
        // The preferences key is determined by the simple name of the class
        // so we DON'T want to change a class name without also consider the app
        // user preferences for this!!
        val key = preferences.getString("initial_screen", menuItems.first().second.activity!!.simpleName)
        // Falls back to the first item if the stored name matches no current item.
        val defaultIndex = menuItems.indexOfFirst { it.second.activity?.simpleName == key }.coerceAtLeast(0)

        // Reads the title at the index of the stored or default item.
        showSummary(menuItems.map { it.second.title }.toTypedArray().get(defaultIndex).toString())
    }

    /**
     * Util method for showing the summary
     * in the accent colour and in bold.
     */
    private fun showSummary(string: String) {
        val spannable = SpannableString(string)

        spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.passenger_accent_normal)),
                0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
                StyleSpan(BOLD), 0,
                spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        description = spannable
    }

    /**
     * Recomputes the list on each click so the dialog follows the current config.
     */
    override fun onClick(v: View) {
        val menuItems = AppConfig.factory.get().sortedMenuItems
                .filter { it.first != R.id.menu_feedback && it.first != R.id.menu_settings }
        val key = preferences.getString("initial_screen", menuItems.first().second.activity!!.simpleName)
        // The var is updated by the choice listener so the Done button reports the last pick.
        var defaultIndex = menuItems.indexOfFirst { it.second.activity?.simpleName == key }.coerceAtLeast(0)
        val titleList = menuItems.map { it.second.title }.toTypedArray<CharSequence>()

        val builder = AlertDialog.Builder(v.context)
                .setTitle(R.string.initial_screen_dialog_title)
                .setSingleChoiceItems(
                        titleList, defaultIndex
                ) { _, which ->
                    defaultIndex = which
                    // Store the simple name of the chosen item's class.
                    preferences.edit().putString("initial_screen", menuItems[which].second.activity?.simpleName).apply()
                }
                .setPositiveButton(R.string.done) { _, _ ->
                    showSummary(titleList.get(defaultIndex).toString())
                    // Tracks the chosen title, or an empty string when the title is null.
                    AnalyticsTracker.logAppStartScreenSelected(
                            v.context,
                            titleList.get(defaultIndex)?.toString() ?: ""
                    )

                    // Only an AboutActivity host is told the choice is done.
                    if (v.context is AboutActivity) {
                        (v.context as AboutActivity).onDateTimeOk()
                    }
                }

        builder.show()
    }
}
