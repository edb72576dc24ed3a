/*
 * Filter for the shadow separator decoration in the favourites list. It accepts only action view
 * holders and ignores position and adapter.
 */
package com.bralelio.moose.mooseui.features.favourites.injection

import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseui.features.favourites.viewholders.ActionViewHolder

internal object ShadowViewFilter : (Int, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>) -> Boolean {
    override fun invoke(position: Int, holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): Boolean {
        return holder is ActionViewHolder
    }
}
