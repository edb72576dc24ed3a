/*
 * Shows the fixed "my location" row of the search list on the shared search-result layout. The
 * name shows the localized label, the distance and locality lines are hidden, and the icon gets a
 * location drawable and description.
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

class LocationViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ListSearchResultBinding
        .inflate(parent.layoutInflater, parent, false)
        .root
) {

    private val binding = ListSearchResultBinding.bind(itemView)

    fun bind() = with(binding) {

        searchResultName.text = str(R.string.common_my_location)

        // This row has no place data, so both detail lines are collapsed rather than left blank.
        searchResultDistance.visibility = View.GONE
        searchResultLocality.visibility = View.GONE
        searchResultIcon.setImageDrawable(
                R.drawable.ic_search_my_location.resolveDrawable(itemView.context)
        )
        searchResultIcon.contentDescription = str(R.string.content_description_my_location)
    }
}
