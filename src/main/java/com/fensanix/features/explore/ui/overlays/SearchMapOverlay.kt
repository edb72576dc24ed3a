/*
 * Shows one picked search result as a red pin and opens its details in the bottom sheet.
 * handleSearch stores the result before it checks for a map, so a result given while disconnected
 * is drawn when connect runs. disconnect removes only the pin and keeps the result. A tap on the
 * pin opens the details again, and a tap elsewhere forgets the result and dismisses its details.
 */
package com.fensanix.features.explore.ui.overlays

import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.search.SearchResult
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.explore.ui.info.SearchResultsWindowFragment
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.mapping.ui.util.zoomTo
import com.fensanix.moose.R
import com.google.android.gms.maps.GoogleMap
import com.fensanix.moose.util.BitmapDescriptorUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The place picked in search: a pin on the map and its details in the bottom sheet.
 */
class SearchMapOverlay : MapOverlay() {

    private var marker: Marker? = null
    private var result: SearchResult? = null

    override fun connect(map: GoogleMap, activity: AppCompatActivity) {
        // Injection runs before the base connect, and the stored result is replayed afterwards,
        // because handleSearch returns early without a map and an activity.
        activity.exploreComponent().inject(this)
        super.connect(map, activity)
        result?.let { handleSearch(it) }
    }

    override fun disconnect() {
        marker?.remove()
        marker = null
        super.disconnect()
    }

    /**
     * A result without a location only opens its details.
     */
    fun handleSearch(result: SearchResult) {
        this.result = result
        val map = map ?: return
        val activity = activity ?: return
        // The old pin is removed first, so at most one search pin is on the map; a result with no
        // location leaves the marker null.
        marker?.remove()
        marker = result.location?.getLatLng()?.let { position ->
            map.zoomTo(position)
            map.addMarker(
                MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorUtils.fromDrawable(activity, R.drawable.marker_red))
                    .zIndex(zIndex)
            )?.also { it.tag = result }
        }
        // Without an info window there are no details to open. A fragment commit after state is
        // saved would throw, so the sheet is left unchanged then.
        val infoWindow = infoWindow ?: return
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved || manager.isDestroyed) return
        manager.beginTransaction()
            .replace(R.id.bottom_sheet, SearchResultsWindowFragment.newInstance(result, infoWindow, map, marker))
            .commit()
    }

    override fun onMarkerClick(marker: Marker?): Marker? {
        val result = result ?: return null
        // Only this overlay's own pin is handled; a tap on any other marker gives null.
        if (marker == null || marker != this.marker) return null
        handleSearch(result)
        return marker
    }

    /**
     * Tapping elsewhere on the map drops the pin and closes its details.
     */
    override fun onMapClick(latLng: LatLng?) {
        marker?.remove()
        marker = null
        // Clearing the result as well stops a later connect from drawing it again.
        result = null
        (activity?.supportFragmentManager?.findFragmentById(R.id.bottom_sheet) as? SearchResultsWindowFragment)
            ?.let { (it as ModalWindowFragment).dismiss() }
    }
}
