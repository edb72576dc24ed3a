/*
 * Map overlay that draws live vehicle markers and route shapes for the lines the lines provider
 * returns. connect() hooks the marker adapter to the map and lets the lines provider turn the
 * overlay on or off through enable() and disable(). enable() loads shapes and vehicles and feeds
 * each vehicle set into the marker adapter, which calls back vehicleMarkerUpdater and
 * vehicleMarkerSelected. Tapping a marker opens or reuses the vehicle bottom sheet, and map clicks
 * or back dismiss it.
 */
package com.fensanix.features.explore.ui.overlays

import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.api.models.MapInfo
import com.fensanix.features.explore.api.provider.LinesProvider
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.explore.ui.info.VehicleModalWindowFragment
import com.fensanix.framework.di.FeatureScope
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.mapping.ui.util.visibleBounds
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.markers.VehicleMarkerRenderer
import com.fensanix.moose.util.MapMarkerAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The live vehicles of the lines the user follows, with their route shapes. Turning it on or off
 * is remembered for the next visit.
 */
@FeatureScope
open class LiveVehiclesMapOverlay @Inject constructor() : MapOverlay() {

    @Inject
    lateinit var linesProvider: LinesProvider

    @Inject
    lateinit var vehiclesProvider: VehiclesProvider

    @Inject
    lateinit var shapesProvider: ShapesProvider

    @Inject
    lateinit var markerRenderer: VehicleMarkerRenderer

    /**
     * Set only by enable() once its checks pass, and cleared by disable(). resume() reads it to
     * restart after a pause.
     */
    private var _isRunning = false
    val isRunning: Boolean get() = _isRunning

    /**
     * Starts as a no-op, so enable() and disable() can call it before anyone sets a callback.
     */
    private var toggleCallback: (enabled: Boolean) -> Unit = {}

    fun setToggleCallback(callback: (enabled: Boolean) -> Unit) {
        toggleCallback = callback
    }

    /**
     * Built lazily on first use in connect(), so coroutineScope is read at that point, not at
     * construction.
     */
    protected val markerAdapter: MapMarkerAdapter<VehicleFeature> by lazy {
        MapMarkerAdapter(
            coroutineScope,
            ::vehicleMarkerUpdater,
            ::vehicleMarkerSelected,
            { it.properties.vehicle },
            { it.location.getLatLng() },
            VehicleFeature::class.java
        )
    }

    override fun connect(map: GoogleMap, activity: AppCompatActivity) {
        super.connect(map, activity)
        // These settings are applied before the adapter connects, so it starts with them.
        markerAdapter.defaultZIndex = zIndex
        markerAdapter.retainHiddenItems = false
        markerAdapter.connect(map, activity)
        // The callback is set before loadLines, so any toggle the provider fires while loading
        // already reaches enable() or disable().
        linesProvider.toggleCallback = { enabled -> if (enabled) enable() else disable() }
        linesProvider.loadLines(coroutineScope)
    }

    /** The vehicles links followed: those of the provided lines. */
    protected open fun vehicleLinks(): List<String> =
        linesProvider.provideLines().mapNotNull { it.links.vehicles?.href }

    /** The shapes drawn: those of the provided lines. */
    protected open fun shapeLinks(): List<Any> =
        linesProvider.provideLines().mapNotNull { it.links.shapes?.href }

    /** Keeps the choice for the next visit to the explore map. */
    protected open fun remember(enabled: Boolean) {
        // If the activity or any step of the chain is null, the choice is not saved.
        activity?.mooseComponent()?.mapPreferences()?.isLiveBusesEnabled = enabled
    }

    /**
     * With no lines to follow the overlay asks the user to pick some instead of starting.
     */
    open fun enable() {
        val activity = activity ?: return
        val map = map ?: return
        val links = vehicleLinks()
        // Empty links, for example no lines or lines without a vehicles link, open the lines
        // dialog instead. The overlay then stays off and no state changes.
        if (links.isEmpty()) {
            linesProvider.displayDialog(activity)
            return
        }
        _isRunning = true
        remember(true)
        toggleCallback(true)

        // The shape list is replaced rather than appended to. resume() runs enable() again, so
        // this keeps repeated calls from duplicating shapes.
        shapesProvider.items.clear()
        shapesProvider.items.addAll(shapeLinks())
        shapesProvider.displayShapes(map, activity)
        // Each vehicle set from the provider replaces the adapter's whole item set.
        vehiclesProvider.load(coroutineScope, links) { vehicles -> markerAdapter.updateItemSet(vehicles) }
    }

    open fun disable() {
        _isRunning = false
        // disable() does not check for an activity or map, so it runs even when the overlay is not
        // connected.
        vehiclesProvider.clear()
        shapesProvider.clear()
        markerAdapter.clearAll()
        remember(false)
        toggleCallback(false)
    }

    override fun pause() = vehiclesProvider.pause()

    override fun resume() {
        // resume() calls the full enable(), so it saves the preference and fires the toggle
        // callback again.
        if (isRunning) enable()
    }

    /**
     * _isRunning is not reset here, so a later resume() after reconnecting restarts the overlay.
     */
    override fun disconnect() {
        vehiclesProvider.clear()
        shapesProvider.clear()
        markerAdapter.disconnect()
        super.disconnect()
    }

    override fun onCameraMove(viewport: LatLngBounds, zoom: Float, bearing: Float) =
        markerAdapter.onCameraMove(viewport, zoom, bearing)

    override fun onCameraIdle(viewport: LatLngBounds, zoom: Float, bearing: Float) =
        markerAdapter.onCameraIdle(viewport, zoom, bearing)

    fun vehicleMarkerUpdater(marker: Marker, item: VehicleFeature, location: LatLng, selected: Boolean, newMarker: Boolean) {
        coroutineScope.launch {
            val activity = activity ?: return@launch
            // Rendering runs inside a coroutine, so the title, position and zIndex below are set
            // only after the renderer returns. Without a camera position, bearing and zoom fall
            // back to 0.
            markerRenderer.renderMarker(
                activity,
                marker,
                MapInfo(
                    bearing = map?.cameraPosition?.bearing ?: 0f,
                    zoom = map?.cameraPosition?.zoom ?: 0f,
                    bounds = map?.visibleBounds(),
                    item = item,
                    selected = selected,
                    isNew = newMarker
                )
            )
            marker.title = item.embeds.line?.longName ?: item.properties.line
            marker.position = location
            // A selected marker is raised to 100, above vehicles drawn at the overlay's zIndex.
            marker.zIndex = if (selected) 100f else zIndex
        }
    }

    fun vehicleMarkerSelected(current: Marker?, marker: Marker?, newItem: VehicleFeature?) {
        (current?.tag as? VehicleFeature)?.let { vehicleMarkerUpdater(current, it, it.location.getLatLng(), false, false) }
        // The previous marker is redrawn unselected first, then the new one selected. A null
        // marker or item only deselects.
        if (marker != null && newItem != null) vehicleMarkerUpdater(marker, newItem, newItem.location.getLatLng(), true, false)
    }

    /**
     * A tapped vehicle opens its details in the bottom sheet.
     */
    override fun onMarkerClick(marker: Marker?): Marker? {
        // A null from the adapter means this overlay does not handle the click. Every later early
        // return still hands back the marker as handled, but without opening the sheet.
        val target = markerAdapter.markerClick(marker) ?: return null
        val vehicle = target.tag as? VehicleFeature ?: return target
        val activity = activity ?: return target
        val map = map ?: return target
        val infoWindow = infoWindow ?: return target
        val manager = activity.supportFragmentManager
        // A fragment transaction committed after the state is saved throws, so the sheet is
        // skipped in that case.
        if (manager.isStateSaved || manager.isDestroyed) return target

        val window = manager.findFragmentById(R.id.bottom_sheet)
        // An open vehicle sheet is reused and reloaded for the new vehicle rather than replaced.
        if (window is VehicleModalWindowFragment) {
            window.map = map
            window.bottomSheet = infoWindow
            window.vehicleId = vehicle.properties.vehicle
            window.initialise()
        } else {
            manager.beginTransaction()
                .replace(R.id.bottom_sheet, VehicleModalWindowFragment.newInstance(vehicle.properties.vehicle, infoWindow, map).also {
                    // When the fragment invokes destroyCallback, the marker is deselected so the
                    // map matches the closed sheet.
                    it.destroyCallback = { markerAdapter.deselectMarker() }
                })
                .commit()
        }
        return target
    }

    override fun onMapClick(latLng: LatLng?) {
        markerAdapter.deselectMarker()
        (activity?.supportFragmentManager?.findFragmentById(R.id.bottom_sheet) as? VehicleModalWindowFragment)?.dismiss()
    }

    /**
     * Returns true only when a vehicle sheet was open and has now been dismissed, which consumes
     * the back press.
     */
    override fun onBackPressed(): Boolean {
        val window = activity?.supportFragmentManager?.findFragmentById(R.id.bottom_sheet) as? VehicleModalWindowFragment
            ?: return false
        (window as ModalWindowFragment).dismiss()
        markerAdapter.deselectMarker()
        return true
    }
}
