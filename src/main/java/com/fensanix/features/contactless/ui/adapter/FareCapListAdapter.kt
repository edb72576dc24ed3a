/*
 * Feeds a RecyclerView a plain list of fare caps with one progress row each, using the same holder
 * and layout as the cap rows in the charges list.
 */
package com.fensanix.features.contactless.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.contactless.FareCap
import com.fensanix.features.contactless.ui.adapter.viewholder.FareCapProgressViewHolder
import com.fensanix.framework.util.layoutInflater
import com.fensanix.puffin.databinding.ListJourneyCapProgressBinding

class FareCapListAdapter : RecyclerView.Adapter<FareCapProgressViewHolder>() {

    /**
     * Assigning keeps the caller's list itself, not a copy, and redraws every row.
     */
    var items: List<FareCap> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FareCapProgressViewHolder(
            parent.layoutInflater.let {
                ListJourneyCapProgressBinding.inflate(it, parent, false)
            }.run { root }
        )

    override fun onBindViewHolder(holder: FareCapProgressViewHolder, position: Int) {
        holder.bind(items[position])
    }

}
