/*
 * Shows one marker per stop visit of a line journey on a Google map and keeps one visit selected.
 * loadVisits stores the journey, start stop and click callback and applies the selection, and on
 * its first successful call it also creates markers tagged with their LineStopVisit and installs
 * an info window adapter showing the stop name. Icons are drawn in a coroutine on the activity's
 * lifecycle scope: the start stop gets the stop marker renderer's icon and other stops a dot in
 * the darkened line colour. Marker clicks go to the stored callback and do not change the
 * selection here.
 */
package com.fensanix.features.linejourney.ui.overlay

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.models.MapInfo
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.linejourney.ui.viewmodel.LineJourney
import com.fensanix.features.linejourney.ui.viewmodel.LineStopVisit
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.darken
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.zoomTo
import com.fensanix.moose.databinding.JourneyMarkerInfoStopBinding
import com.fensanix.moose.ui.markers.StopMarkerRenderer
import com.fensanix.moose.util.BitmapDescriptorUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject
import kotlinx.coroutines.launch

@FeatureScope
class LineVisitsOverlay @Inject constructor(
    var stopMarkerRenderer: StopMarkerRenderer,
    var favouritesPreferences: FavouritesPreference
) : MapOverlay() {

    private val stopMarkers = ArrayList<Marker>()
    /**
     * Once true, later loadVisits calls only update the journey, start stop, callback and
     * selection, and reuse the existing markers.
     */
    private var loaded = false
    private var journey: LineJourney? = null
    private var selectedVisit: String? = null
    private var selectedMarker: Marker? = null
    private var startStop: String? = null

    private var onVisitSelected: (visit: LineStopVisit) -> Unit = { }

    /**
     * The previous marker is looked up through the old selectedVisit href, so this has to run
     * before that field is overwritten further down. If no visit in the current journey matches,
     * selectedMarker keeps its old value.
     */
    private fun setSelectedVisit(visitHref: String?) {
        // Restore the previously selected marker to its unselected state
        selectedMarker?.let { previousMarker ->
            journey?.let { journey ->
                val visit = journey.stopVisits.firstOrNull {
                    it.stop.href == selectedVisit
                }

                visit?.let {
                    setStopVisitMarkerIcon(previousMarker, it, false)
                    previousMarker.hideInfoWindow()
                    selectedMarker = null
                }
            }
        }

        selectedVisit = visitHref
        // The match uses marker tags, so on the first load no markers exist yet and nothing is
        // found; the creation loop then applies the initial selection itself.
        val marker = stopMarkers.find {
            (it.tag as? LineStopVisit)?.stop?.href == visitHref
        }

        marker?.let {
            setStopVisitMarkerIcon(it, it.tag as LineStopVisit, true)
            it.showInfoWindow()
            selectedMarker = it
            map?.zoomTo(it.position, 15f)
        }
    }

    fun loadVisits(
        journey: LineJourney,
        startStop: String?,
        selectedVisit: String?,
        onVisitSelected: (visit: LineStopVisit) -> Unit = { }
    ) {

        // Without a map nothing is stored, not even the callback or the selection.
        val map = map ?: return
        this.onVisitSelected = onVisitSelected
        this.journey = journey
        this.startStop = startStop
        setSelectedVisit(selectedVisit)

        if (loaded) {
            return
        }

        loaded = true

        // The lambda takes each marker off the map and returns true, so the list ends up empty.
        stopMarkers.removeAll {
            it.remove()
            true
        }

        journey.stopVisits.forEach { visit ->
            val isSelected = selectedVisit == visit.stop.href
            // Markers start with an empty icon until the coroutine sets the real one. The 0.5, 0
            // anchor puts the info window at the top centre of the icon, and the !! throws if
            // addMarker returns null.
            val marker = map.addMarker(
                MarkerOptions()
                    .position(visit.location)
                    .icon(BitmapDescriptorUtils.empty())
                    .infoWindowAnchor(0.5f, 0f)
            )!!

            marker.tag = visit
            stopMarkers.add(marker)

            setStopVisitMarkerIcon(marker, visit, isSelected)

            if (isSelected) {
                marker.showInfoWindow()
                selectedMarker = marker
                map.zoomTo(marker.position, 15f)
            }
        }

        // This replaces any adapter already set on the map. Only this overlay's markers get the
        // inflated stop-name view, and any other marker gets null.
        map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoContents(marker: Marker): View? {
                val activity = activity ?: return null

                if (stopMarkers.contains(marker)) {
                    val binding = JourneyMarkerInfoStopBinding.inflate(activity.layoutInflater)

                    (marker.tag as? LineStopVisit)?.let {
                        binding.stopName.text = it.stop.commonName
                    }

                    return binding.root
                }

                return null
            }

            override fun getInfoWindow(marker: Marker): View? = null
        })
    }

    /**
     * Returns without doing anything when there is no activity or journey. The icon is applied
     * inside a coroutine, so it changes after this call has returned.
     */
    private fun setStopVisitMarkerIcon(marker: Marker, visit: LineStopVisit, isSelected: Boolean) {
        activity?.let { owner ->
            val journey = journey ?: return
            owner.lifecycleScope.launch {
                val lineColours = journey.lineColours
                val backgroundColour = lineColours.getBackgroundOrDefault(activity!!)
                    .darken(0.2f)
                // The start stop gets a full stop marker, other stops a journey plan dot
                val isStartVisit = visit.stop.href == startStop

                val stop = visit.stop

                // If startStop equals this visit's stop href, the icon is anchored at its bottom
                // centre like a pin. Any other stop gets a dot centred on its position.
                if (isStartVisit) {
                    marker.setAnchor(0.5f, 1f)
                    val markerInfo = MapInfo(
                        item = stop,
                        selected = isSelected,
                        favourite = favouritesPreferences.isFavourite(visit.stop.href),
                        itemBearing = stop.bearing
                    )

                    stopMarkerRenderer.renderMarker(marker, markerInfo)
                } else {
                    marker.setAnchor(0.5f, 0.5f)
                    marker.setIcon(
                        BitmapDescriptorUtils.createJourneyPlanIcon(
                            activity!!, isSelected, backgroundColour
                        )
                    )
                }
            }
        }
    }

    /**
     * When the tag is a LineStopVisit, the callback is invoked and the marker is returned. Any
     * other marker, or null, gives null.
     */
    override fun onMarkerClick(marker: Marker?): Marker? {
        return (marker?.tag as? LineStopVisit)
            ?.let {
                onVisitSelected(it)
                marker
            }
    }
}
