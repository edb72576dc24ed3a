package com.bralelio.navigationdrawer.about

import android.text.SpannableString
import android.view.View

/**
 * @property id The id for this item that is used when performing some action on an item (i.e where a click listener is needed)
 * @property title The text to use as the item title. Html tags supported.
 * @property description The text to use as item description (if needed)
 * @property clickListener The callback to use the item click
 * @property isSelectable Whether the item should be an actionbar item or an item in the list
 * @property isTitleBold Whether the title should be displayed in bold
 * @property isHighlighted Whether the item should as "new" (also controls whether "NEW" label is shown)
 */
open class AboutItem(
        val id: Int = -1,
        val type: ItemType = ItemType.Item,
        val title: String,
        var description: SpannableString? = null,
        var clickListener: View.OnClickListener? = null,
        val isSelectable: Boolean = false,
        val isTitleBold: Boolean = false,
        val route: String? = null,
        val isHighlighted: Boolean = false) {

    /**
     * Header rows show only the title, and the adapter passes them no listener.
     */
    enum class ItemType { Header, Item }

    companion object {

        /**
         * Creates a header for a category of [Item]s in the about page
         */
        @JvmStatic fun create(headerTitle: String) = AboutItem(type = ItemType.Header, title = headerTitle)
    }

}
