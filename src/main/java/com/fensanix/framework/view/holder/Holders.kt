/*
 * Row holders for a list's loading indicator and its section and separator titles; both title
 * holders write through titleView, and the loading row only switches its own visibility.
 */
package com.fensanix.framework.view.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row holding the list's progress bar, shown while more rows load.
 */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(isLoading: Boolean) {
        // GONE, not INVISIBLE, so the row takes no space once loading ends.
        itemView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}

/**
 * A section title row (list_section_title): its root, or the first text in it, shows the title.
 */
class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(title: String?) {
        titleView(itemView)?.text = title
    }
}

/**
 * A separator title row (list_separator_title).
 */
class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(title: String?) {
        titleView(itemView)?.text = title
    }
}

/**
 * Depth-first: the view itself if it is a TextView, otherwise the first TextView found child by
 * child; null when there is none, so bind then sets nothing.
 */
private fun titleView(view: View): TextView? =
    view as? TextView ?: (view as? android.view.ViewGroup)?.let { group ->
        (0 until group.childCount).asSequence().map { titleView(group.getChildAt(it)) }.firstOrNull { it != null }
    }
