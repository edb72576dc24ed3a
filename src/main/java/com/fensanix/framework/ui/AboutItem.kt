/*
 * Holds one row of an about screen as mutable data: either a header or a clickable item with a
 * title, extra spanned text, a click listener, snackbar flags and a highlight flag. The secondary
 * constructor maps its alternate argument names onto the primary fields, where the first non-null
 * wins: title, then text, then titleText; and onClick, then action, then onItemSelected. The
 * companion object builds header rows.
 */
package com.fensanix.framework.ui

import android.content.Context
import android.text.SpannableString
import android.view.View
import kotlin.jvm.JvmStatic

open class AboutItem constructor(
        var id: Int = -1,
        val itemType: AboutItemType = AboutItemType.Item,
        var title: String = "",
        var additionalInfo: SpannableString? = null,
        var listener: View.OnClickListener? = null,
        var showSnackbar: Boolean = false,
        var positiveSnackbar: Boolean = false,
        var snackbarText: String? = null,
        var highlight: Boolean = false
) {
    /**
     * Features name the arguments type, text or titleText, and onClick, action or onItemSelected:
     * each is taken.
     */
    constructor(
        id: Int = -1,
        type: AboutItemType = AboutItemType.Item,
        title: String? = null,
        additionalInfo: SpannableString? = null,
        onClick: ((View) -> Unit)? = null,
        text: String? = null,
        titleText: String? = null,
        action: ((View) -> Unit)? = null,
        onItemSelected: ((View) -> Unit)? = null,
        highlight: Boolean = false
    ) : this(
        id = id,
        itemType = type,
        title = title ?: text ?: titleText ?: "",
        additionalInfo = additionalInfo,
        listener = (onClick ?: action ?: onItemSelected)?.let { View.OnClickListener(it) },
        highlight = highlight
    )

    enum class AboutItemType { Header, Item }

    companion object {
        @JvmStatic
        fun getHeaderAboutItem(headerTitle: String): AboutItem {
            // Only the title and type are set, so id stays -1 and listener stays null, taken from
            // the primary constructor's defaults.
            return AboutItem(title = headerTitle, itemType = AboutItemType.Header)
        }
    }

    /**
     * Does nothing here; subclasses may override it to refresh their fields from a Context.
     */
    open fun invalidate(context: Context) {}
}
