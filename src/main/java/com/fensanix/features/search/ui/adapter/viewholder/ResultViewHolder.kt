/*
 * Fills one search-result row from a `SearchResult`: a name, an optional locality, an optional
 * distance, and an icon chosen by result kind. `bind` resets the locality and distance to GONE
 * before filling them, and it sets the icon and name on every call.
 */
package com.fensanix.features.search.ui.adapter.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fensanix.api.features.search.SearchResult
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListSearchResultBinding

class ResultViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        ListSearchResultBinding
                .inflate(parent.layoutInflater, parent, false)
                .root
) {

    private val binding = ListSearchResultBinding.bind(itemView)

    fun bind(result: SearchResult) = with(binding) {
        // Result text
        searchResultName.text = "${result.commonName}${
        result.localityName.takeIf { it.isNotBlank() }?.let { ", " } ?: ""
        }"
        searchResultLocality.visibility = View.GONE
        searchResultLocality.setTextWithVisibility(result.localityName)

        // Distance
        searchResultDistance.visibility = View.GONE
        // A null or empty distance keeps the line hidden. Otherwise the string is read as meters,
        // so "250" becomes 250f before formatting.
        result.distance?.takeIf { it.isNotEmpty() }?.toFloat()?.also { meters ->
            searchResultDistance.text = meters.asDistanceString()
            searchResultDistance.visibility = View.VISIBLE
        }

        // A tram icon needs type "stop", non-null stop links and stopType "tram". Any other stop
        // type, including null, gets the bus icon. All other results get the generic location
        // icon.
        if (result.type == "stop" && result.links.stop != null) {
            // Icon
            if (result.links.stop?.stopType == "tram") {
                searchResultIcon.setImageDrawable(
                        R.drawable.ic_search_tram_stop.resolveDrawable(itemView.context)
                )
                searchResultIcon.contentDescription = str(R.string.content_description_tram_stop)

            } else {
                searchResultIcon.setImageDrawable(
                        R.drawable.ic_search_bus_stop.resolveDrawable(itemView.context)
                )
                searchResultIcon.contentDescription = str(R.string.content_description_bus_stop)
            }
        } else {

            searchResultIcon.setImageDrawable(
                    R.drawable.ic_search_location.resolveDrawable(itemView.context)
            )
            searchResultIcon.contentDescription = str(R.string.content_description_location)
        }
    }
}
