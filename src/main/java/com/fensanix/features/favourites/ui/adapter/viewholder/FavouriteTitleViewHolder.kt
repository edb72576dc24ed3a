/*
 * Sets a section heading in the favourites list by matching the bound item type against the class
 * hash codes of the three header wrappers.
 */
package com.fensanix.features.favourites.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter
import com.fensanix.locales.str
import com.fensanix.moose.R

class FavouriteTitleViewHolder(itemView: View, adapter: FavouritesAdapter) : FavouriteViewHolder(itemView, adapter) {

    private val title = itemView.findViewById<TextView>(R.id.title)

    // The item type is the hash code of the header wrapper class
    fun bind(itemType: Int) {
        // A type that matches none of the three headers leaves the title empty.
        title.text = when (itemType) {
            FavouritesAdapter.ItemWrapper.TimetableHeader::class.java.hashCode() -> str(R.string.favourites_timetables)
            FavouritesAdapter.ItemWrapper.StopsHeader::class.java.hashCode() -> str(R.string.favourites_stops)
            FavouritesAdapter.ItemWrapper.JourneysHeader::class.java.hashCode() -> str(R.string.favourites_journeys)
            else -> ""
        }
    }
}
