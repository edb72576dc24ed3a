/*
 * Binds an about row whose view is itself a TextView. It shows only the item's title and leaves
 * the row non-clickable.
 */
package com.bralelio.navigationdrawer.about.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralelio.navigationdrawer.about.AboutItem

class AboutTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView: TextView

    init {
        textView = itemView as TextView
    }

    fun bind(aboutItem: AboutItem) {
        textView.text = aboutItem.title
        itemView.isClickable = false
    }
}
