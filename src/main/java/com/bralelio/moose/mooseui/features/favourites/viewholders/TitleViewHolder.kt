/*
 * Binds a section header in the favourites list, mapping a type code to a title string.
 */
package com.bralelio.moose.mooseui.features.favourites.viewholders

import android.view.View
import android.widget.TextView
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.favourites.adapter.FavouritesAdapter

class TitleViewHolder(itemView: View,
                      adapter: FavouritesAdapter) : FavouritesViewHolder(itemView, adapter) {
    /**
     * Found once at construction and reused on every bind.
     */
    private val titleView = itemView.findViewById<TextView>(R.id.title)
    fun bindTitle(type: Int) {
        // Codes 1, 2 and 3 give the timetable, stop and journey titles; other codes clear the
        // header text.
        val text = when (type) {
            1 -> titleView.resources.getString(
                    R.string.favourite_list_timetable_title)
            2 -> titleView.resources.getString(
                    R.string.favourite_list_stop_title)
            3 -> titleView.resources.getString(
                    R.string.favourite_list_journey_title)
            else -> ""
        }
        titleView.text = text
    }

}
