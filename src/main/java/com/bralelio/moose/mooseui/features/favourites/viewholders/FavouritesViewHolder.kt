/*
 * Common base for favourites row holders, keeping the FavouritesAdapter each was built with.
 */
package com.bralelio.moose.mooseui.features.favourites.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseui.features.favourites.adapter.FavouritesAdapter

open class FavouritesViewHolder(itemView: View, val adapter: FavouritesAdapter) : RecyclerView.ViewHolder(itemView)
