package com.fensanix.features.favourites.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter

/**
 * A row of the favourites list; it reports deletions to its [adapter].
 */
abstract class FavouriteViewHolder(
    itemView: View,
    protected val adapter: FavouritesAdapter
) : RecyclerView.ViewHolder(itemView)
