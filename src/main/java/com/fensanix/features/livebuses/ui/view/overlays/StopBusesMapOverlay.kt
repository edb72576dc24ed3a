/*
 * Draws one stop's marker and, through the inherited live vehicle overlay, either follows the
 * buses behind the stop's vehicles link or, when there is none, draws only the route shapes behind
 * its shapes link. loadStop stores the links that vehicleLinks and shapeLinks later report, places
 * the marker and picks one of the two paths; disconnect takes the marker away again.
 */
package com.fensanix.features.livebuses.ui.view.overlays

import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.models.MapInfo
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.mapping.ui.util.latLng
import com.fensanix.moose.ui.markers.StopMarkerRenderer
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * One stop and the live buses heading for it, with the shapes of the routes that serve it.
 */
class StopBusesMapOverlay @Inject constructor(
    private val stopMarkerRenderer: StopMarkerRenderer,
    private val favouritesPreferences: FavouritesPreference
) : LiveVehiclesMapOverlay() {

    private var stop: Stop? = null
    private var vehiclesHref: String? = null
    private var shapesHref: String? = null
    private var stopMarker: Marker? = null

    /**
     * Shows [stop] and starts following its buses; without a vehicles link only the stop and its
     * routes are shown.
     */
    fun loadStop(stop: Stop, vehiclesHref: String?, shapesHref: String?) {
        // The links are stored before the map checks, so they are kept even when the map or
        // activity is not ready yet and nothing is drawn.
        this.stop = stop
        this.vehiclesHref = vehiclesHref
        this.shapesHref = shapesHref
        val map = map ?: return
        val activity = activity ?: return

        // The previous stop's marker is removed first, so repeated loads leave a single stop
        // marker on the map.
        stopMarker?.remove()
        stopMarker = stop.location?.latLng?.let { position ->
            map.addMarker(MarkerOptions().position(position).zIndex(zIndex + 1))?.also { marker ->
                marker.tag = stop
                // The marker's icon is rendered in the overlay's coroutine scope, using the stop's
                // favourite state and the camera bearing at the moment of the load.
                coroutineScope.launch {
                    stopMarkerRenderer.renderMarker(
                        marker,
                        MapInfo(item = stop, favourite = favouritesPreferences.isFavourite(stop.href), bearing = map.cameraPosition.bearing)
                    )
                }
            }
        }

        // Without a vehicles link, the shape list is replaced by the shapes link alone, or emptied
        // when that is null too, and drawn once.
        if (vehiclesHref == null) {
            shapesProvider.items.clear()
            shapesProvider.items.addAll(shapeLinks())
            shapesProvider.displayShapes(map, activity)
        } else {
            enable()
        }
    }

    override fun vehicleLinks(): List<String> = listOfNotNull(vehiclesHref)

    override fun shapeLinks(): List<Any> = listOfNotNull(shapesHref)

    /** Following one stop's buses is not a choice to keep. */
    override fun remember(enabled: Boolean) = Unit

    /**
     * Nulling the field means a later loadStop finds no old marker to remove.
     */
    override fun disconnect() {
        stopMarker?.remove()
        stopMarker = null
        super.disconnect()
    }

    /**
     * The stop's own marker is not a vehicle; tapping it does nothing.
     */
    override fun onMarkerClick(marker: Marker?): Marker? =
        if (marker != null && marker == stopMarker) marker else super.onMarkerClick(marker)
}
