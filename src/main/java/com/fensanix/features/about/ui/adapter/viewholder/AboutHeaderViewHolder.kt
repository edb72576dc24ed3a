/*
 * Shows a section-title row: the view binding is looked up once per holder, and bind() only copies
 * the item's title into it.
 */
package com.fensanix.features.about.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.databinding.ListSeparatorTitleBinding
import com.fensanix.framework.ui.AboutItem

/**
 * A section title of the settings list.
 */
class AboutHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListSeparatorTitleBinding.bind(itemView)

    fun bind(aboutItem: AboutItem) {
        binding.title.text = aboutItem.title
    }
}
