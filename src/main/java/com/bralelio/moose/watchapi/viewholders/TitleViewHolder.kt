/*
 * Holds a row's title TextView, found once when the holder is created, and replaces its text on
 * each setTitle call.
 */
package com.bralelio.moose.watchapi.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseui.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)

    fun setTitle(title: String) {
        titleView.text = title
    }
}
