/*
 * Holds the data and styling for one navigation drawer row. Its colour, background and text style
 * resources are fixed for every instance, and resolveColor turns either a tint or the text style
 * into a colour.
 */
package com.bralelio.navigationdrawer.drawer

import android.app.Activity
import android.content.Context

import androidx.core.content.ContextCompat

import com.bralelio.R.color as ColorRes
import com.bralelio.R.drawable as DrawableRes
import com.bralelio.R.style as StyleRes
import com.bralelio.util.DrawableUtils

/**
 * Class representing item displayed in the NavigationDrawer
 */
class NavigationDrawerItem {
    var priority: Int = 0
    /**
     * -1 marks an unset resource id, the same value resolveColor tests tintRes against.
     */
    var iconRes: Int = -1

    private var tintRes: Int = -1
    var labelRes: Int = -1

    val secondaryTextColor: Int = ColorRes.passenger_dark_tertiary_text
    var description: String = ""
    val backgroundRes: Int = DrawableRes.passenger_base_3_background_with_states
    val textStyleRes: Int = StyleRes.PassengerBase3TextPrimary

    var title: String = ""
    var isHighlighted: Boolean = false
    var activity: Class<out Activity>? = null
    /**
     * The default action does nothing, so invoking an item with no assigned action has no effect.
     */
    var action: () -> Unit = { /* no-op */ }
    var extraIconRes: Int = -1
    var extraIconDescription: String = ""

    /**
     * With no tint set, the colour is read from textStyleRes through DrawableUtils, with the
     * primary text colour resource passed along. Otherwise the tint resource is resolved directly.
     */
    fun resolveColor(context: Context): Int {
        return if (tintRes == -1) {
            DrawableUtils.getTextStyleColor(
                context, textStyleRes,
                ColorRes.passenger_dark_primary_text
            )
        } else {
            ContextCompat.getColor(context, tintRes)
        }
    }
}
