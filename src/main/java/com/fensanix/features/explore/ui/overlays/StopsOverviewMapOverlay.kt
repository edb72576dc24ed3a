/*
 * Draws every network stop as a small dot while the map is zoomed out below
 * StopsMapOverlay.MIN_ZOOM, with a separate icon for favourite stops. The stop list is fetched
 * once on connect and kept. show redraws the dots for the visible region after that fetch and on
 * each camera idle. The dots are tracked in markers so every redraw and disconnect can wipe them.
 * A tapped dot zooms the map to that limit, where show draws nothing.
 */
package com.fensanix.features.explore.ui.overlays

import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.stops.StopsApiService
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.mapping.ui.util.zoomTo
import com.fensanix.moose.ui.markers.StopOverviewMarkerRenderer
import com.fensanix.moose.util.toAbsHref
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.Point

/**
 * Below the zoom at which single stops are fetched, every stop of the network is shown as a dot; a
 * tapped dot zooms the map in far enough to show that stop's marker.
 */
class StopsOverviewMapOverlay(private val mapFragment: PassengerMapFragment) : MapOverlay() {

    @Inject
    lateinit var favouritesRepository: FavouritesRepository

    @field:HalApi
    @Inject
    lateinit var stopsApi: StopsApiService

    @Inject
    lateinit var renderer: StopOverviewMarkerRenderer

    private var stops: List<Feature> = emptyList()
    private val markers = ArrayList<Marker>()

    override fun connect(map: GoogleMap, activity: AppCompatActivity) {
        activity.exploreComponent().inject(this)
        super.connect(map, activity)
        // Only an empty list triggers a fetch, so after a failed or empty response the next
        // connect fetches again.
        if (stops.isEmpty()) {
            coroutineScope.launch {
                val response = stopsApi.getStopsGeoJson()
                stops = (response as? ApiResponse.Success<FeatureCollection>)?.data?.features.orEmpty()
                    .filter { it.geometry is Point }
                // The first draw happens here, since camera idle events that came before the data
                // had no stops to show.
                this@StopsOverviewMapOverlay.map?.let { show(it.projection.visibleRegion.latLngBounds, it.cameraPosition.zoom) }
            }
        }
    }

    override fun disconnect() {
        markers.forEach { it.remove() }
        markers.clear()
        super.disconnect()
    }

    override fun onCameraIdle(viewport: LatLngBounds, zoom: Float, bearing: Float) = show(viewport, zoom)

    private fun show(viewport: LatLngBounds, zoom: Float) {
        val map = map ?: return
        val activity = activity ?: return
        markers.forEach { it.remove() }
        markers.clear()
        // The dots are cleared before this check, so zooming in past the limit removes all of
        // them.
        if (zoom >= StopsMapOverlay.MIN_ZOOM) return
        // Favourite links are absolute, so each stop's href is made absolute before the lookup; a
        // stop without an href string gets the plain icon.
        val favourites = favouritesRepository.getFavourites().stops.map { it.href }
        stops.filter { viewport.contains((it.geometry as Point).getLatLng()) }.forEach { stop ->
            val href = (stop.properties?.get("href") as? String)?.toAbsHref()
            map.addMarker(
                MarkerOptions()
                    .position((stop.geometry as Point).getLatLng())
                    .icon(renderer.getMarkerIcon(activity, href != null && href in favourites))
                    .anchor(0.5f, 0.5f)
                    .zIndex(zIndex)
            )?.let {
                it.tag = stop
                markers.add(it)
            }
        }
    }

    override fun onMarkerClick(marker: Marker?): Marker? {
        if (marker == null || marker !in markers) return null
        mapFragment.map { it.zoomTo(marker.position, StopsMapOverlay.MIN_ZOOM) }
        return marker
    }
}
