package com.fensanix.framework.ui.navigationdrawer.model

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import com.fensanix.framework.R
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.resolveColor

/**
 * A drawer entry that opens a feature's [activity]. [order] places it in the drawer (it is listed
 * under its id); [title] and [iconRes] are resources. Features name the arguments in several ways
 * (featureId/group for order, menuId for id, labelRes for title, icon/drawable for iconRes,
 * entryClass/entryActivityClass/entry/entryIntent for the activity): each is taken.
 */
open class FeatureMenuItem(
    order: Int = Int.MAX_VALUE,
    id: Int = View.NO_ID,
    title: Int = 0,
    iconRes: Int = -1,
    /** Attribute of the icon's tint colour; 0 for the title's colour. */
    val iconTint: Int = 0,
    entryClass: Class<out Activity>? = null,
    val defaultArgs: Bundle? = null,
    val highlight: () -> Boolean = { false },
    val onClick: (View) -> Unit = {},
    val extraIconRes: Int = -1,
    val extraIconTint: Int = R.attr.text_brand_primary,
    val extraIconDescription: Int = 0,
    val background: Int = -1,
    static: Boolean = false,
    viewRenderer: (MenuItem, MenuAdapter, View) -> Unit = featureRenderer,
    featureId: Int? = null,
    group: Int? = null,
    menuId: Int? = null,
    labelRes: Int? = null,
    icon: Int? = null,
    drawable: Int? = null,
    entryActivityClass: Class<out Activity>? = null,
    entry: Class<out Activity>? = null,
    entryIntent: Class<out Activity>? = null,
) : MenuItem(
    itemId = menuId ?: id,
    type = R.layout.list_navigation_item,
    viewProvider = { parent -> R.layout.list_navigation_item.inflate(parent) },
    viewRenderer = viewRenderer,
    static = static
) {
    val order: Int = featureId ?: group ?: order
    val title: Int = labelRes ?: title
    val iconRes: Int = icon ?: drawable ?: iconRes
    val activity: Class<out Activity>? = entryClass ?: entryActivityClass ?: entry ?: entryIntent

    @ColorInt
    fun getIconTintColor(context: Context): Int =
        (if (iconTint != 0) iconTint else R.attr.text_brand_primary).resolveColor(context)
}
