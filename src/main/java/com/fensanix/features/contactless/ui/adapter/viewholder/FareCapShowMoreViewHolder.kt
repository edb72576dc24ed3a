/*
 * Binds the show more row of the fare cap list by handing the given click handler straight to the
 * more action, which receives the clicked view.
 */
package com.fensanix.features.contactless.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.puffin.databinding.ListJourneyCapMoreBinding

class FareCapShowMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ListJourneyCapMoreBinding.bind(itemView)

    fun bind(actionClick: (View) -> Unit) {
        // This is set on each bind, so a recycled holder replaces the earlier handler.
        binding.actionMore.setOnClickListener(actionClick)
    }
}
