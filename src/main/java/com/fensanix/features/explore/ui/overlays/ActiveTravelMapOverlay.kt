/*
 * Draws a dashed circle and a walk-time label around a selected map point, with the size chosen
 * from the current zoom. A marker tap, a long press or direct assignment sets the selection, and a
 * plain map tap clears it; every change to selectedLocation redraws at once. Camera moves redraw
 * only when the whole zoom level changes or the zoom crosses 13.3 or 13.7. connect must run first,
 * because drawing needs the map and activity and the zoom fields start from its camera position.
 */
package com.fensanix.features.explore.ui.overlays

import androidx.appcompat.app.AppCompatActivity
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.minus
import com.fensanix.moose.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.maps.android.ui.IconGenerator
import kotlin.math.ceil

/**
 * A [MapOverlay] which indicates area around a location a person could reach in a given time (walking).
 *
 * It is displayed only when a location is selected.
 */
class ActiveTravelMapOverlay : MapOverlay() {

    companion object {
        /**
         * Nothing is shown at or below this whole zoom level; for example, zoom 11.9 truncates to
         * lastZoom 11, which is not above 11.
         */
        const val MIN_ZOOM = 11
    }

    /**
     * Whole zoom level last drawn for; redrawing happens when this integer changes or the zoom
     * crosses 13.3 or 13.7, not on every camera move.
     */
    private var lastZoom = 0

    /**
     * Fractional zoom from the latest camera event; it picks the radius band and is the previous
     * value in the 13.3/13.7 crossing test.
     */
    private var exactZoom = 0f

    /**
     * Setting this redraws straight away, even when the value is unchanged; null removes the
     * circle and label.
     */
    var selectedLocation: LatLng? = null
        set(value) {
            field = value
            drawActiveTravel()
        }

    /**
     * Handles to what is on the map, kept so each redraw or hide can remove them first.
     */
    private var walkCircle: Circle? = null
    private var walkMarker: Marker? = null

    override fun connect(map: GoogleMap, activity: AppCompatActivity) {
        super.connect(map, activity)
        lastZoom = map.cameraPosition.zoom.toInt()
        exactZoom = map.cameraPosition.zoom
    }

    override fun onMarkerClick(marker: Marker?): Marker? {
        // Taps on this overlay's own walk label are ignored, so the selection does not jump to the
        // label's offset position.
        if (marker != null && marker != walkMarker) {
            selectedLocation = marker.position
        }
        return null
    }

    override fun onMapClick(point: LatLng?) {
        // Any plain map tap clears the selection, and the setter's redraw then removes the circle
        // and label.
        selectedLocation = null
    }

    override fun onMapLongClick(point: LatLng?) {
        selectedLocation = point
    }

    override fun onCameraMove(viewport: LatLngBounds, zoom: Float, bearing: Float) {
        // For example, moving from 13.2 to 13.4 stays on whole level 13 but crosses 13.3, so the
        // band changes from 2100 m to 1400 m and a redraw is needed.
        val crossed = (zoom >= 13.3f) != (exactZoom >= 13.3f) || (zoom >= 13.7f) != (exactZoom >= 13.7f)
        exactZoom = zoom
        if (lastZoom != zoom.toInt() || crossed) {
            lastZoom = zoom.toInt()
            drawActiveTravel()
        }
    }

    private fun drawActiveTravel() {
        map ?: return

        // Removal happens here, but a selected location still falls through to the block below,
        // which draws again if a band fits.
        if (selectedLocation == null || ceil(lastZoom.toDouble()) <= MIN_ZOOM) {
            // Hide if no location selected or zoom too low.
            walkCircle?.remove()
            walkMarker?.remove()
        }

        selectedLocation?.also { stopLatLng ->

            // The zoom levels and circle sizes
            val minZoom = floatArrayOf(15.0f, 14.0f, 13.7f, 13.3f, 12.0f)
            // Bands are checked in order and the first match wins, so a shared edge such as 14.0
            // gets index 1 (700 m) and 15.0 gets index 0 (350 m).
            val maxZoom = floatArrayOf(20.0f, 15.0f, 14.0f, 13.7f, 13.3f)
            val markerImages = intArrayOf(R.drawable.marker_walk_5, R.drawable.marker_walk_10, R.drawable.marker_walk_15, R.drawable.marker_walk_20, R.drawable.marker_walk_30)
            // These four arrays are read with the same index, so they must stay equal in length
            // and order to match the 0..4 loop.
            val radiuses = intArrayOf(350, 700, 1050, 1400, 2100)

            val zoom = exactZoom
            var index = -1
            for (i in 0..4) {
                // Zoom keeps its fraction here, so 13.3 and 13.7 split level 13; e.g. zoom 13.5
                // matches index 3 (1400 m).
                if (zoom >= minZoom[i] && zoom <= maxZoom[i]) {
                    index = i
                    break
                }
            }

            // Below 12 or above 20 no band matches, and the method adds no new circle or label.
            if (index == -1) {
                // No walk marker fits the current zoom.
                return
            }

            // For example, index 2 gives 1050, used as the circle radius in metres and as the
            // label offset.
            val radius = radiuses[index].toFloat()

            // Draw walk pattern
            val walkPattern = arrayListOf<PatternItem>(Dash(24.0F), Gap(48.0F))

            walkCircle?.remove()
            walkCircle = map?.addCircle(
                CircleOptions()
                    .center(stopLatLng)
                    .radius(radius.toDouble())
                    .strokePattern(walkPattern)
                    .strokeWidth(6.0F)
                    .zIndex(zIndex)
                    .strokeColor(resolveColor(R.attr.text_base1_primary, activity).alpha(76)))

            // Draw walk label
            val iconView = IconGenerator(activity!!)
            // The background is the band's walk-time image, so the label changes along with the
            // circle size.
            iconView.setBackground(resolveDrawable(markerImages[index], activity!!))

            val icon: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconView.makeIcon())

            // Only the latitude of this offset point is used below, so the label moves only along
            // the stop's meridian.
            val nudgeLng = stopLatLng - radius

            walkMarker?.remove()
            // Anchor 0.5, 0.2 centres the icon horizontally and sets it near the top of the image;
            // zIndex + 1 keeps the label above the circle.
            walkMarker = map?.addMarker(
                MarkerOptions()
                    .icon(icon)
                    .anchor(0.5f, 0.2f)
                    .zIndex(zIndex + 1)
                    .position(LatLng(nudgeLng.latitude, stopLatLng.longitude))
            )
        }
    }
}
