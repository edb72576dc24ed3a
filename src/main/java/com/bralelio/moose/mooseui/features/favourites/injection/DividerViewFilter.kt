/*
 * Selects which favourites rows get the divider drawable that FavouritesFragment installs through
 * DividerItemDecoration.
 */
package com.bralelio.moose.mooseui.features.favourites.injection

import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseui.features.favourites.viewholders.JourneyViewHolder
import com.bralelio.moose.mooseui.features.favourites.viewholders.LineViewHolder
import com.bralelio.moose.mooseui.features.favourites.viewholders.StopViewHolder

internal object DividerViewFilter : (Int, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>) -> Boolean {
    override fun invoke(position: Int, holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): Boolean {
        // True only for journey, stop and line holders. Position and adapter are ignored, so the
        // result depends on the holder's type alone.
        return holder is JourneyViewHolder || holder is StopViewHolder || holder is LineViewHolder
    }
}
