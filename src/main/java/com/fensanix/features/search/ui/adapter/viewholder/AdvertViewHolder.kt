/*
 * Binds an advert row: converts the user's position to a Location and passes it, with the row's
 * view and the search term, to MooseConstants.setUpSearchAdvertHelper.
 */
package com.fensanix.features.search.ui.adapter.viewholder

import android.location.Location
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.moose.di.MooseConstants
import com.google.android.gms.maps.model.LatLng

/**
 * The search advert slot; the app's search advert helper fills it for the term and position.
 */
class AdvertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(searchTerm: String, userLocation: LatLng?) {
        // With no known position the Location keeps its default coordinates, so the helper always
        // receives a Location.
        val location = Location("search").apply {
            userLocation?.let {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
        MooseConstants.setUpSearchAdvertHelper(itemView, searchTerm, location)
    }
}
