/*
 * Row holder for a section heading of the services list; bind writes the given text into the title
 * view.
 */
package com.fensanix.features.services.ui.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.util.layoutInflater
import com.fensanix.moose.databinding.ListServiceSectionTitleBinding

/**
 * A section heading of the services list.
 */
class SeparatorViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    ListServiceSectionTitleBinding.inflate(parent.layoutInflater, parent, false).root
) {
    /**
     * Binds to the root inflated in the constructor call, giving access to its title view.
     */
    private val binding = ListServiceSectionTitleBinding.bind(itemView)

    fun bind(text: String) {
        binding.title.text = text
    }
}
