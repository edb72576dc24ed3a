/*
 * Shows the journey search criteria on the map: a blue marker for a searched result, green for the
 * origin, red for the destination, and a straight line between origin and destination. Every
 * criteria assignment made after connect, and connect itself, calls invalidate. invalidate removes
 * the previously drawn markers and line and rebuilds them from the current criteria, then zooms to
 * the relevant points. Criteria set before connect are only stored until connect draws them.
 */
package com.fensanix.features.journeyplanner.ui.view.overlays

import androidx.appcompat.app.AppCompatActivity

import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.resolveColor
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.zoomTo
import com.fensanix.moose.R
import com.fensanix.moose.util.BitmapDescriptorUtils
import com.fensanix.moose.util.MooseTracker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import javax.inject.Inject

@FeatureScope
class SearchCriteriaOverlay
    @Inject
    constructor() :
    MapOverlay() {
        // Stores the value at any time, but redraws only once a map is connected.
        var criteria: JourneyPlannerViewModel.SearchCriteria? = null
            set(value) {
                field = value
                if (map == null)
                    return

                invalidate()
            }

        private var searchMarker: Marker? = null
        private var toMarker: Marker? = null
        private var fromMarker: Marker? = null
        private var distanceLine: Polyline? = null

        override fun connect(
            map: GoogleMap,
            activity: AppCompatActivity,
        ) {
            super.connect(map, activity)
            invalidate()
        }

        private fun invalidate() {
            val map = this.map ?: return
            val activity = this.activity ?: return

            // Old markers and the line are removed before criteria is checked, so setting criteria
            // to null clears everything this overlay drew.
            searchMarker?.remove()
            fromMarker?.remove()
            toMarker?.remove()
            distanceLine?.remove()

            val criteria = criteria ?: return

            if (criteria.result != null) {
                searchMarker = map.addMarker(
                    MarkerOptions().title(criteria.result.label)
                        .position(criteria.result.location)
                        .icon(BitmapDescriptorUtils.fromDrawable(activity, R.drawable.marker_blue)),
                )

                searchMarker?.tag = true
                // Opens the result's info window with its label. Each invalidate that has a result
                // also reports a pin drop to MooseTracker, so every redraw reports again.
                searchMarker?.showInfoWindow()
                MooseTracker.mapMarkerPinDropped(activity, criteria.result.label)
            }

            if (criteria.origin != null) {
                fromMarker = map.addMarker(
                    MarkerOptions().title(criteria.origin.label)
                        .position(criteria.origin.location)
                        .icon(BitmapDescriptorUtils.fromDrawable(activity, R.drawable.marker_green)),
                )
            }

            if (criteria.destination != null) {
                toMarker = map.addMarker(
                    MarkerOptions().title(criteria.destination.label)
                        .position(criteria.destination.location)
                        .icon(BitmapDescriptorUtils.fromDrawable(activity, R.drawable.marker_red)),
                )
            }

            val zoomTo = arrayListOf<LatLng>()

            // The connecting line is drawn only when both ends are known, from destination to
            // origin.
            if (criteria.destination != null && criteria.origin != null) {
                val polyLine = PolylineOptions()
                polyLine.color(resolveColor(R.attr.text_base1_primary, activity))
                polyLine.add(criteria.destination.location)
                polyLine.add(criteria.origin.location)

                distanceLine = map.addPolyline(polyLine)
            }

            // A result alone decides the zoom, even when origin and destination exist; otherwise
            // the zoom covers whichever of the two ends are set. For example, with only an origin
            // the bounds hold that single point.
            if (criteria.result == null) {
                criteria.destination?.location?.let { zoomTo.add(it) }
                criteria.origin?.location?.let { zoomTo.add(it) }
            } else
                zoomTo.add(criteria.result.location)

            // With no result, origin or destination there is nothing to fit, so the camera stays
            // put.
            if (zoomTo.isNotEmpty()) {
                map.zoomTo(LatLngBounds.builder().apply { zoomTo.forEach { include(it) } }.build(), padding = 100)
            }
        }
    }
