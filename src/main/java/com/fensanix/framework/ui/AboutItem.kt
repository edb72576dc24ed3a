package com.fensanix.framework.ui

import android.content.Context
import android.text.SpannableString
import android.view.View
import kotlin.jvm.JvmStatic

/**
 * Entries default to a non-header item with id -1, an empty title and no click listener, info or
 * snackbar.
 */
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
    enum class AboutItemType { Header, Item }

    companion object {
        @JvmStatic
        fun getHeaderAboutItem(headerTitle: String): AboutItem {
            // Headers carry only a title; every other field keeps its default.
            return AboutItem(title = headerTitle, itemType = AboutItemType.Header)
        }
    }

    open fun invalidate(context: Context) {}
}
