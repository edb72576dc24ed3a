/*
 * Feeds a RecyclerView with the lines that match a free-text filter and marks each row as a
 * favourite or not. Every count and every bind re-runs the filter over items, so positions always
 * index the filtered list. A change to filter takes effect on the next count and bind.
 */
package com.fensanix.features.explore.ui.dialog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fensanix.api.features.network.lines.Line
import com.fensanix.features.explore.ui.dialog.viewholder.FavouriteLineViewHolder
import com.fensanix.framework.util.toLink
import com.fensanix.moose.R
import com.fensanix.moose.util.toAbs

class FavouriteLinesAdapter : RecyclerView.Adapter<FavouriteLineViewHolder>() {

  /**
   * The setter copies the new lines into the existing list instead of replacing it.
   */
  var items: ArrayList<Line> = arrayListOf()
    set(value) {
      field.apply {
        clear()
        addAll(value)
      }
    }

  var favourites: ArrayList<Line> = arrayListOf()
    set(value) {
      field.apply {
        clear()
        addAll(value)
      }
    }

  var filter: String = ""
  var favouriteCallback: (Line, Boolean) -> Unit = { _: Line, _: Boolean -> }

  override fun getItemCount() = items.filterBy(filter).size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    LayoutInflater.from(parent.context).inflate(
      R.layout.list_favourite_line,
        parent,
        false).let {
          // The holder receives the adapter itself as well as the inflated row.
          FavouriteLineViewHolder(this, it)
    }

  private fun List<Line>.filterBy(term: String) = filter { matchesFilterTerm(term, it) }

  /**
   * Matches case-insensitively on the line's long name, the long names of its linked lines, its
   * description or its operator name. A null operator name never matches, and an empty term
   * matches every line because any string contains it.
   */
  private fun matchesFilterTerm(term: String, element: Line) =
      (element.longName.contains(term, true) ||
          element.links.lines.any { line ->
            line.longName.contains(term, true)
          } ||
          element.description.contains(term, true) ||
          element.operatorName?.contains(term, true) ?: false)

  override fun onBindViewHolder(holder: FavouriteLineViewHolder, position: Int) {
    // A row counts as a favourite when any favourite's href, converted with toLink and toAbs,
    // equals this line's converted href.
    holder.populate(items.filterBy(filter)[position],
        favourites.any { items.filterBy(filter)[position].href.toLink().toAbs() == it.href.toLink().toAbs() })
  }

}
