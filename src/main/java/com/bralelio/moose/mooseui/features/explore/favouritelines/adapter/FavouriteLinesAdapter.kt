/*
 * Lists lines that match a text filter and marks those that are favourites. It keeps its own
 * copies of all lines and favourites, set by setLines and setFavourites. The filtered list is
 * rebuilt on every count and bind, so the owner must notify the adapter after changing filterText
 * or either list.
 */
package com.bralelio.moose.mooseui.features.explore.favouritelines.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.android.baseapi.helpers.createLink
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.explore.favouritelines.FavouriteLineViewHolder
import com.bralelio.moose.mooseui.utils.toAbsolute

class FavouriteLinesAdapter : RecyclerView.Adapter<FavouriteLineViewHolder>() {

    private val lines = ArrayList<Line>()

    private val favourites = ArrayList<Line>()

    /**
     * The empty default shows every line, since every string contains "".
     */
    var filterText = ""

    /**
     * Default does nothing until the owner replaces it.
     */
    var lineToggleListener: (Line, Boolean) -> Unit = { _, _ -> }

    fun setLines(value : ArrayList<Line>) {
        // Clearing and refilling keeps this list separate from the caller's.
        this.lines.clear()
        this.lines.addAll(value)
    }

    // a line matches if its own title or the title (or name) of any related line contains the filter
    private fun getFilteredLines() : ArrayList<Line> {
        return ArrayList<Line>().apply {
            lines.filter {
                // Matching is case-sensitive: with filter "bus", a line titled "Bus 4" is dropped
                // unless a related line matches.
                it.lineTitle.contains(filterText) || it.relatedLines.any {
                    (it.lineTitle ?: it.lineName).contains(filterText)
                }
            }.forEach { this.add(it) }
        }
    }

    fun setFavourites(value: ArrayList<Line>) {
        this.favourites.clear()
        this.favourites.addAll(value)
    }

    override fun getItemCount(): Int {
        // Recomputed from the current filter, so it changes as soon as filterText does.
        return getFilteredLines().size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteLineViewHolder {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.list_favourite_line_earlier, parent, false)
                .let {
                    // The holder receives this adapter along with the inflated view.
                    FavouriteLineViewHolder(this, it)
                }
    }

    override fun onBindViewHolder(holder: FavouriteLineViewHolder, position: Int) {
        getFilteredLines()[position].let {
            // favourites are matched by their absolute link
            val isFavourite = favourites.any {
                // getFilteredLines is rebuilt for each favourite compared, so binding one row
                // filters the whole list once per favourite.
                getFilteredLines()[position].resolveHref().createLink().toAbsolute() == it.resolveHref().createLink().toAbsolute()
            }

            holder.bind(it, isFavourite)
        }
    }
}
