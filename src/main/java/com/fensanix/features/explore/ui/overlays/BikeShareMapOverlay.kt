/*
 * Shows bike-share vehicles and docking stations as markers on a Google map, keeps them refreshed
 * by polling each scheme, and opens a bottom-sheet window for the tapped marker. connect injects
 * dependencies, sets up one marker adapter for vehicles and one for stations, fetches the scheme
 * list once, and then turns the overlay on if the saved map preference asks for it. enable starts
 * a poll per scheme; each response replaces that scheme's entries in the shared maps, and the
 * merged lists are pushed to the adapters. The adapters call back into the updater and selection
 * methods, which redraw markers on renderScope coroutines using brand colours stored by scheme
 * name. enable and disable both clear the scheme maps and adapters, so they must stay in step with
 * the returnedBikes flag.
 */
package com.fensanix.features.explore.ui.overlays

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.vehicles.BikeShareStation
import com.fensanix.api.features.network.vehicles.BikeShareVehicle
import com.fensanix.api.models.MapInfo
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.explore.api.helper.BikeShareHelper
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.explore.ui.info.BikeModalWindowFragment
import com.fensanix.features.explore.ui.info.StationModalWindowFragment
import com.fensanix.locales.str
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.mapping.ui.util.visibleBounds
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.markers.MicroMobilityRenderer
import com.fensanix.moose.util.MapMarkerAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The overlay is its own MainScope, so pause and disable cancel children of that scope's Job;
 * render work runs on renderScope instead.
 */
class BikeShareMapOverlay : MapOverlay(), CoroutineScope by MainScope() {

    @Inject lateinit var apiHelper: BikeShareHelper
    @Inject lateinit var renderer: MicroMobilityRenderer

    private var _isRunning = false
    val isRunning: Boolean get() = _isRunning

    /**
     * Adding a new Job replaces the Job of coroutineScope, so renderScope has its own Job, and
     * cancelling it in onCameraIdle leaves other work alone.
     */
    private val renderScope = coroutineScope + Job()

    /**
     * returnedSchemes stops a second scheme fetch. returnedBikes is set by the first poll response
     * with embeds, and enable and disable reset it so loadBikes will start polling again.
     */
    private var returnedSchemes = false
    private var returnedBikes = false

    /**
     * Brands are keyed by scheme name, because that is all a marker item carries. Vehicles and
     * stations are keyed by the scheme link, so each poll response replaces only its own scheme's
     * entry.
     */
    private var schemes         : ArrayList<Link>            = ArrayList()
    private var schemeBrands    : HashMap<String, Colours>   = HashMap()
    private val schemeVehicles  : HashMap<Link, List<BikeShareVehicle>> = HashMap()
    private val schemeStations  : HashMap<Link, List<BikeShareStation>> = HashMap()


    /**
     * Called with true at the end of enable and with false at the end of disable.
     */
    var toggleCallback: (enabled: Boolean) -> Unit = {}


    /**
     * Lazy, so the adapter is built on first use in connect, after injection. Items are keyed by
     * id and placed at their location.
     */
    private val bikeAdapter: MapMarkerAdapter<BikeShareVehicle> by lazy {
        MapMarkerAdapter(
                coroutineScope,
                ::bikeMarkerUpdater,
                ::bikeMarkerSelected,
                { it.id },
                { it.location.getLatLng() },
                BikeShareVehicle::class.java
        )
    }
    private val stationAdapter: MapMarkerAdapter<BikeShareStation> by lazy {
        MapMarkerAdapter(
                coroutineScope,
                ::stationMarkerUpdater,
                ::stationMarkerSelected,
                { it.id },
                { it.location.getLatLng() },
                BikeShareStation::class.java
        )
    }


    /** Lifecycle Control **/

    override fun connect(map: GoogleMap, activity: AppCompatActivity) {
        // Fills apiHelper and renderer before the adapters or the scheme fetch can use them.
        activity.exploreComponent().inject(this)
        super.connect(map, activity)

        // MIN_ZOOM is 14 or 15, so toInt loses nothing.
        bikeAdapter.minimumZoom = MIN_ZOOM.toInt()
        stationAdapter.minimumZoom = MIN_ZOOM.toInt()
        bikeAdapter.defaultZIndex = zIndex
        stationAdapter.defaultZIndex = zIndex
        bikeAdapter.connect(map, activity)
        stationAdapter.connect(map, activity)

        // Runs once the schemes are known, so enable always has a scheme list to poll.
        loadSchemes {
            if (activity.mooseComponent()?.mapPreferences()?.bikeShareEnabled == true) enable()
        }
    }

    /**
     * pause cancelled the polls, so resume calls enable again, which resets state and restarts
     * them.
     */
    override fun resume() { if (isRunning) { enable() } }

    override fun pause() { coroutineContext[Job]?.cancelChildren() }

    override fun disconnect() {
        super.disconnect()
        bikeAdapter.disconnect()
        stationAdapter.disconnect()
    }

    override fun onBackPressed(): Boolean = dismissWindow() || super.onBackPressed()


    /**
     * When already running, the old state is reset first. Without clearing returnedBikes,
     * loadBikes would skip polling and no fresh data would arrive.
     */
    fun enable() {
        val activity = activity ?: return
        if (isRunning) {
            _isRunning = false
            returnedBikes = false
            schemeVehicles.clear()
            schemeStations.clear()
            bikeAdapter.clearAll()
            stationAdapter.clearAll()
        }

        _isRunning = true

        // Stores the choice that connect reads on the next connect.
        activity.mooseComponent()?.mapPreferences()?.bikeShareEnabled = true
        toggleCallback(true)

        loadBikes()
    }

    fun disable() {
        val activity = activity ?: return
        // Stops the scheme polls before the maps and markers are cleared.
        coroutineContext[Job]?.cancelChildren()
        _isRunning = false

        activity.mooseComponent()?.mapPreferences()?.bikeShareEnabled = false

        returnedBikes = false
        schemeVehicles.clear()
        schemeStations.clear()
        bikeAdapter.clearAll()
        stationAdapter.clearAll()
        toggleCallback(false)
    }


    /** Network **/

    private fun loadSchemes(callback: () -> Unit) {
        // Schemes are fetched once per overlay. After that this runs the callback straight away,
        // so the enable check in connect runs again without a second fetch.
        if (!returnedSchemes) {
            // With no activity nothing is called and returnedSchemes stays false, so a later call
            // fetches again.
            activity ?: return
            apiHelper.getBikeShareSchemes(this, {
                returnedSchemes = true
		schemes = it.links?.schemes ?: ArrayList()
                callback()
            })
        } else callback()
    }

    /**
     * With an empty scheme list no poll starts and returnedBikes stays false.
     */
    private fun loadBikes() {
        if (!returnedBikes) {
            activity ?: return
            schemes.forEach { link ->
                apiHelper.pollBikeShare(link.href, REFRESH_TIME, this, { resp ->
                    if (resp.embeds == null) return@pollBikeShare
                    returnedBikes = true

                    // A scheme link without a name throws here.
                    schemeBrands[link.name!!] = resp.colours

                    // Vehicles arrive grouped by key; they are flattened into one list, and every
                    // scheme's items are combined because the adapter takes a single item set.
                    schemeVehicles[link] = resp.embeds!!.vehicles.flatMap { entry -> entry.value }
                    schemeStations[link] = resp.embeds!!.stations
                    // Example: scheme A with 3 vehicles and scheme B with 2 gives 5 items; when
                    // A's next poll returns 4, its entry is replaced and the adapter gets 6.
                    bikeAdapter.updateItemSet(schemeVehicles.values.flatten())
                    stationAdapter.updateItemSet(schemeStations.values.flatten())
                }, errorHandler = {})
            }
        }
    }


    /** Markers **/

    fun bikeMarkerUpdater(marker: Marker, item: BikeShareVehicle, location: LatLng, selected: Boolean = false, newMarker: Boolean = false) {
        // Rendering happens asynchronously. If the activity is gone by then, nothing is drawn.
        // Zoom falls back to 0 when there is no map.
        renderScope.launch {
            val activity = activity ?: return@launch

            renderer.renderVehicleMarker(
                    activity,
                    marker,
                    MapInfo(
                            zoom = map?.cameraPosition?.zoom ?: 0f,
                            bounds = map?.visibleBounds(),
                            item = item,
                            selected = selected
                    ),
                    schemeBrands[item.links.scheme.name] ?: Colours()
            )

            marker.title = item.links.scheme.name + " " + item.links.vehicletype.name
            marker.position = location
            // A selected vehicle is drawn at 100, above the overlay's other markers; it goes back
            // to the overlay zIndex when deselected.
            marker.zIndex = if (selected) 100f else this@BikeShareMapOverlay.zIndex
        }
    }

    /**
     * Called by the bike adapter when the selection changes. The old marker is redrawn unselected,
     * and its tag is checked for both types because the previous selection may have been a
     * station.
     */
    fun bikeMarkerSelected(current: Marker?, marker: Marker?, newItem: BikeShareVehicle?) {
        activity ?: return

        if (current != null) {
            (current.tag as? BikeShareVehicle)?.let { bikeMarkerUpdater(current, it, it.location.getLatLng()) }
            (current.tag as? BikeShareStation)?.let { stationMarkerUpdater(current, it, it.location.getLatLng()) }
        }

        if (marker != null && newItem != null)
            bikeMarkerUpdater(marker, newItem, newItem.location.getLatLng(), selected = true)
    }

    /**
     * Unlike the vehicle updater, this does not set zIndex; stationMarkerSelected handles that.
     */
    fun stationMarkerUpdater(marker: Marker, item: BikeShareStation, location: LatLng, selected: Boolean = false, newMarker: Boolean = false) {
        renderScope.launch {
            val activity = activity ?: return@launch

            renderer.renderStationMarker(
                    activity,
                    marker,
                    MapInfo(
                            zoom = map?.cameraPosition?.zoom ?: 0f,
                            bounds = map?.visibleBounds(),
                            item = item,
                            selected = selected
                    ),
                    schemeBrands[item.links.scheme.name] ?: Colours()
            )

            // The title combines the scheme name, the station name and the localised availability
            // text built from getAvailable().
            marker.title = item.links.scheme.name.toString() + " " + item.name + ". " + str(R.string.bikeshare_available_accessibility, item.getAvailable())
            marker.position = location
        }
    }

    /**
     * Mirrors bikeMarkerSelected, but sets the zIndex on the markers directly: the overlay value
     * for the old one and 100 for the new one.
     */
    fun stationMarkerSelected(current: Marker?, marker: Marker?, newItem: BikeShareStation?) {
        activity ?: return

        if (current != null) {
            (current.tag as? BikeShareStation)?.let { stationMarkerUpdater(current, it, it.location.getLatLng()) }
            (current.tag as? BikeShareVehicle)?.let { bikeMarkerUpdater(current, it, it.location.getLatLng()) }
            current.zIndex = zIndex
        }

        if (marker != null) {
            newItem?.let { stationMarkerUpdater(marker, it, it.location.getLatLng(), true) }
            marker.zIndex = 100f
        }
    }


    /** Map **/

    override fun onCameraMove(viewport: LatLngBounds, zoom: Float, bearing: Float) {
        bikeAdapter.onCameraMove(viewport, zoom, bearing)
        stationAdapter.onCameraMove(viewport, zoom, bearing)
    }

    override fun onCameraIdle(viewport: LatLngBounds, zoom: Float, bearing: Float) {
        bikeAdapter.onCameraIdle(viewport, zoom, bearing)
        stationAdapter.onCameraIdle(viewport, zoom, bearing)

        // The adapters are updated first. Then, below the minimum zoom, pending marker renders are
        // cancelled.
        if (zoom < MIN_ZOOM) renderScope.coroutineContext.cancelChildren()
    }

    override fun onMarkerClick(marker: Marker?): Marker? {
        marker ?: return null
        // Stations are tried before bikes. If neither adapter returns a marker, both selections
        // are cleared and no marker is returned.
        val target = stationAdapter.markerClick(marker) ?: bikeAdapter.markerClick(marker) ?: run {
            stationAdapter.deselectMarker()
            bikeAdapter.deselectMarker()
            null
        } ?: return null

        val activity = activity ?: return target
        val map = map ?: return target

        // Committing a fragment transaction after the state is saved throws, so the marker is
        // returned without opening a window.
        if (activity.supportFragmentManager.isStateSaved || activity.supportFragmentManager.isDestroyed) return target

        var fragment: Fragment? = activity.supportFragmentManager.findFragmentById(R.id.bottom_sheet)

        fragment.let {
            if (it is ModalWindowFragment) { // Point the open window at the current map and sheet
                it.map = map
                it.bottomSheet = infoWindow!!
            }

            // A window of the matching type is reused by handing it the new item and calling
            // initialise; otherwise the bottom sheet is replaced with a new window.
            when (target.tag) {
                is BikeShareVehicle -> {
                    val bikeShare = target.tag as? BikeShareVehicle ?: return@let

                    if (it !is BikeModalWindowFragment) {
                        fragment = BikeModalWindowFragment.newInstance(bikeShare, infoWindow!!, map)

                        activity.supportFragmentManager.beginTransaction()
                                .replace(R.id.bottom_sheet, fragment!!)
                                .commit()
                    } else {
                        (it as? BikeModalWindowFragment)?.bike = bikeShare
                        (fragment as? BikeModalWindowFragment)?.initialise()
                    }
                }

                is BikeShareStation -> {
                    val bikeShareStation = target.tag as? BikeShareStation ?: return@let

                    if (it !is StationModalWindowFragment) {
                        fragment = StationModalWindowFragment.newInstance(bikeShareStation, infoWindow!!, map)

                        activity.supportFragmentManager.beginTransaction()
                                .replace(R.id.bottom_sheet, fragment!!)
                                .commit()
                    } else {
                        (it as? StationModalWindowFragment)?.station = bikeShareStation
                        (fragment as? StationModalWindowFragment)?.initialise()
                    }
                }
            }

            // Set on both new and reused windows, so closing the window clears the selection in
            // the matching adapter.
            when (fragment) {
                is StationModalWindowFragment -> {
                    (fragment as StationModalWindowFragment).destroyCallback = { stationAdapter.deselectMarker() }
                }
                is BikeModalWindowFragment -> {
                    (fragment as BikeModalWindowFragment).destroyCallback = { bikeAdapter.deselectMarker() }
                }
            }
        }

        return target
    }

    /**
     * Tapping empty map clears both selections and closes any open window.
     */
    override fun onMapClick(latLng: LatLng?) {
        bikeAdapter.deselectMarker()
        stationAdapter.deselectMarker()
        dismissWindow()
    }

    /**
     * Any modal window is dismissed, but true is returned only for a bike or station window.
     * onBackPressed therefore falls through to super for other windows.
     */
    private fun dismissWindow(): Boolean = activity?.supportFragmentManager?.let {
        val fragment = it.findFragmentById(R.id.bottom_sheet)
        (fragment as? ModalWindowFragment)?.dismiss()

        when (fragment) {
            is BikeModalWindowFragment -> bikeAdapter.deselectMarker()
            is StationModalWindowFragment -> stationAdapter.deselectMarker()
            else -> return false
        }
        return true
    } ?: false


    companion object {
        /**
         * Passed to every pollBikeShare call as the refresh interval.
         */
        const val REFRESH_TIME = 60000L

        /**
         * Read from the feature config on every access: 14 when the bike-share overview feature is
         * on, otherwise 15.
         */
        val MIN_ZOOM: Float get() {
            return if (mooseComponent().features()[ConfigFeatureKey.exploreBikeShareOverview] == true)
                14f else 15f
        }
    }
}
