/*
 * Lists permits in a RecyclerView, one list_permit row per permit, each bound by PermitViewHolder.
 */
package com.fensanix.features.permits.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.permits.Permit
import com.fensanix.features.permits.ui.adapter.viewholder.PermitViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.puffin.R

class PermitsAdapter : RecyclerView.Adapter<PermitViewHolder>() {

    private val items = ArrayList<Permit>()

    /**
     * Copies the given permits into the adapter's own list, replacing the old ones, so later
     * changes to the caller's list do not reach the rows; every row is then redrawn.
     */
    fun setItems(permits: List<Permit>) {
        items.clear()
        items.addAll(permits)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PermitViewHolder(parent.inflate(R.layout.list_permit))

    override fun onBindViewHolder(holder: PermitViewHolder, position: Int) = holder.bind(items[position])
}
