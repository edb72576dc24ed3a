/*
 * Shows a fixed search-list row asking whether the user found what they wanted. It reuses the
 * search-result layout, hides the distance and locality lines, and sets a feedback icon with its
 * own accessibility description.
 */
package com.fensanix.features.search.ui.adapter.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListSearchResultBinding

class FeedbackViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ListSearchResultBinding
        .inflate(parent.layoutInflater, parent, false)
        .root
) {

    /**
     * Binds to the root the constructor already inflated, so `binding` and `itemView` share one
     * view tree.
     */
    private val binding = ListSearchResultBinding.bind(itemView)

    fun bind() = with(binding) {

        searchResultName.text = str(R.string.search_did_you_find)

        searchResultDistance.visibility = View.GONE
        searchResultLocality.visibility = View.GONE
        searchResultIcon.setImageDrawable(
                R.drawable.ic_nav_feedback.resolveDrawable(itemView.context)
        )
        searchResultIcon.contentDescription = str(R.string.give_feedback_title)
    }
}
