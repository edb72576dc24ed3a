/*
 * Shows transit stops as markers on a Google map and opens a bottom-sheet window for the selected
 * one. `connect` injects the dependencies, configures a `MapMarkerAdapter` keyed by `atcoCode`,
 * and subscribes to favourites. It then fetches the stops for the visible area through
 * `StopsHelper`; each camera idle fetches again and feeds the result into the adapter. The adapter
 * calls back into `stopMarkerUpdater` and `stopMarkerSelected`, which hand a `MapInfo` to the
 * renderer. The shared state is `favouriteStopsCache`, `lastCenter`, `lastBearing` and the
 * adapter's selected marker, and `connect` must run before any other call because the injected
 * fields are lateinit.
 */
package com.fensanix.features.explore.ui.overlays

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.helper.StopsHelper
import com.fensanix.api.models.MapInfo
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.explore.ui.info.StopModalWindowFragment
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.asCoordinate
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.mapping.ui.util.distanceTo
import com.fensanix.mapping.ui.util.latLng
import com.fensanix.mapping.ui.util.visibleBounds
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.markers.StopMarkerRenderer
import com.fensanix.moose.util.MapMarkerAdapter
import com.fensanix.moose.util.toAbsLink
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StopsMapOverlay : MapOverlay() {
    @Inject
    lateinit var renderer: StopMarkerRenderer

    companion object {
        /**
         * Below this zoom, markers are cleared and no fetch happens; the adapter receives it
         * truncated to Int, so 15.5 would become 15.
         */
        var MIN_ZOOM = 15.0f
    }

    @Inject
    lateinit var stopsHelper: StopsHelper

    @Inject
    lateinit var favouritesRepository: FavouritesRepository

    /**
     * Stops are identified by `atcoCode` and placed at their location; a stop with a null location
     * throws here.
     */
    internal val markerAdapter: MapMarkerAdapter<Stop> by lazy {
        MapMarkerAdapter(
            coroutineScope,
            ::stopMarkerUpdater,
            ::stopMarkerSelected,
            { stop: Stop -> stop.atcoCode },
            { stop: Stop -> stop.location!!.latLng },
            Stop::class.java
        )
    }

    override fun connect(map: GoogleMap, activity: AppCompatActivity) {
        // Injection must come first, since everything below reads `renderer`, `stopsHelper` or
        // `favouritesRepository`.
        activity.exploreComponent().inject(this)
        super.connect(map, activity)
        markerAdapter.connect(map, activity)
        markerAdapter.minimumZoom = MIN_ZOOM.toInt()
        markerAdapter.defaultZIndex = zIndex
        markerAdapter.recycleItems = true
        // Seeding from the camera makes the first bearing comparison in `onCameraMove` relative to
        // the real bearing.
        lastBearing = map.cameraPosition.bearing
        favouriteStopsCache.clear()
        favouriteStopsCache.addAll(favouritesRepository.getFavourites().stops.map { it.href })

        // Removes any stop window left in the bottom sheet; `commitAllowingStateLoss` keeps the
        // removal from throwing if state was already saved.
        activity.supportFragmentManager.findFragmentById(R.id.bottom_sheet)?.let {
            if (it is StopModalWindowFragment) {
                activity.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }

        // Cancelling the previous collection keeps a repeated `connect` from running two
        // collectors.
        favoritesFlow?.cancel()
        favoritesFlow = favouritesRepository.getFavouritesFlow()
            .flowWithLifecycle(activity.lifecycle)
            .onEach { favourites ->
                val newFavouriteItems = favourites.stops.map { it.href }
                // Trace: cache [A,B] and new favourites [B,C] give removed [A] and changed
                // {A,B,C}, so B is re-rendered too.
                val removedFavouriteItems = favouriteStopsCache.minus(newFavouriteItems.toSet())
                favouriteStopsCache.clear()
                favouriteStopsCache.addAll(newFavouriteItems)
                // Re-render markers of stops whose favourite state was added or removed
                val changedItems = (newFavouriteItems + removedFavouriteItems).toSet()
                markerAdapter.loadedItems
                    .asSequence()
                    .filter {
                        // Stop hrefs are made absolute before matching, the same way
                        // `stopMarkerUpdater` looks them up in the cache.
                        changedItems.contains(it.href.toAbsLink().href)
                    }
                    .map { stop ->
                        markerAdapter.findMarkerForItem(stop)?.let { Pair(it, stop) }
                    }
                    .filterNotNull()
                    .forEach { (marker, stop) ->
                        markerAdapter.markerUpdater(
                            marker,
                            stop,
                            stop.location!!.latLng,
                            marker == selectedMarker,
                            false
                        )
                    }
            }
            .launchIn(activity.lifecycleScope)

        searchForStops()
    }

    private var favoritesFlow: Job? = null

    override fun disconnect() {
        super.disconnect()
        // Cancels the in-flight stop request job started by `searchForStops`.
        currentApiTask.cancel()
        markerAdapter.disconnect()
    }

    override fun onBackPressed(): Boolean = if (dismissWindow()) true else super.onBackPressed()


    /**
     * Starts at (0,0), so only a first camera near that point would be skipped by the distance
     * check.
     */
    private var lastCenter = LatLng(0.0, 0.0)
    /**
     * Never null, so `searchForStops` can cancel it before any fetch has been made.
     */
    private var currentApiTask: Job = Job()
    /**
     * Setting this notifies `markerSelected` with the previous and new marker, which re-renders
     * both.
     */
    private var selectedMarker: Marker?
        get() = markerAdapter.selectedMarker
        set(value) {
            val previous = markerAdapter.selectedMarker
            markerAdapter.selectedMarker = value
            markerAdapter.markerSelected.invoke(previous, value, value?.tag as? Stop)
        }
    private val favouriteStopsCache = mutableListOf<String>()
    private var lastBearing = 0.0f
    /**
     * Render coroutines run under their own Job, so `cancelChildren` in `onCameraIdle` stops them
     * without touching `coroutineScope`.
     */
    private val renderScope = coroutineScope + Job()

    fun stopMarkerUpdater(
        marker: Marker,
        item: Stop,
        location: LatLng,
        selected: Boolean,
        newMarker: Boolean
    ) {
        // Rendering is asynchronous: the icon, title and position change after this method
        // returns, in launch order.
        renderScope.launch {
            if (activity == null) return@launch
            val bounds = map?.visibleBounds()
            // Falls back to zoom 0 when the map is gone.
            var updatedZoom = map?.cameraPosition?.zoom ?: 0.0f
            val isFavourite = favouriteStopsCache.contains(item.href.toAbsLink().href)
            val info = MapInfo(
                lastBearing,
                updatedZoom,
                bounds,
                item,
                selected,
                isFavourite,
                isNew = newMarker
            )

            renderer.renderMarker(marker, info)

            // The title combines name, stop type, a localized label and the bearing text.
            marker.title =
                "${item.commonName} ${item.stopType} ${R.string.content_description_journey_stop.str()} ${item.bearing.stringRes.str()}"
            marker.position = location
        }
    }

    /**
     * The old marker is re-rendered unselected and returns to the overlay's zIndex; the new one is
     * rendered selected at zIndex 100 so it draws above the others.
     */
    fun stopMarkerSelected(current: Marker?, marker: Marker?, newItem: Stop?) {
        if (activity == null) return
        if (current != null) {
            val stop = current.tag as? Stop
            stop?.let {
                stopMarkerUpdater(
                    current,
                    it,
                    it.location!!.latLng,
                    false,
                    false
                )
                current.zIndex = zIndex
            }
        }
        if (marker != null && newItem != null) {
            stopMarkerUpdater(marker, newItem, newItem.location!!.latLng, true, false)
            marker.zIndex = 100.0f
        }
    }

    /**
     * Read from operator preferences on every access, so it is never cached here.
     */
    private val opBounds get() = mooseComponent().operatorPrefs().bounds

    private fun searchForStops() {
        // Any earlier request is cancelled first, even when the checks below skip the new fetch.
        currentApiTask.cancel()
        map?.run {
            if (!opBounds.contains(visibleBounds().center)) {
                return@run
            }

            // Padded bounds, used both for the query corners and for clearing markers.
            val bounds = visibleBounds(distance = 100.0f)

            val updatedZoom = cameraPosition.zoom
            val current = cameraPosition.target

            // Moves under 100 from the last successful fetch centre are ignored; both points are
            // clamped before measuring.
            if (clamp(current).distanceTo(clamp(lastCenter)) < 100.0f) {
                return
            }

            if (!opBounds.contains(current)) {
                return
            }

            // Zoomed out: markers inside the padded bounds are cleared instead of fetched.
            if (updatedZoom < MIN_ZOOM) {
                markerAdapter.clearMarkers(bounds)
                return
            }

            // Example: SW (51.0,-1.2) and NE (51.1,-1.0) give topLeft "51.1,-1.2" and bottomRight
            // "51.0,-1.0", each formatted by `asCoordinate`.
            val topLeft = "${bounds.northeast.latitude.asCoordinate()},${bounds.southwest.longitude.asCoordinate()}" // NESW
            val bottomRight = "${bounds.southwest.latitude.asCoordinate()},${bounds.northeast.longitude.asCoordinate()}" // SWNE

            currentApiTask = stopsHelper.getStops(
                boundsTopLeft = topLeft,
                boundsBottomRight = bottomRight,
                scope = activity!!.lifecycleScope,
                retrieved = {
                    lastCenter = current
                    markerAdapter.updateItemSet(it.embeds?.stops ?: arrayListOf())
                },
                error = {
                    it.showSnackbar((activity as BaseActivity).snackbar)
                }
            )
        }
    }

    /**
     * The adapter handles the idle first, then a fetch is attempted; below `MIN_ZOOM`, pending
     * marker renders are also cancelled.
     */
    override fun onCameraIdle(viewport: LatLngBounds, zoom: Float, bearing: Float) {
        markerAdapter.onCameraIdle(viewport, zoom, bearing)
        searchForStops()

        if (zoom < MIN_ZOOM) {
            renderScope.coroutineContext.cancelChildren()
        }
    }

    override fun onCameraMove(viewport: LatLngBounds, zoom: Float, bearing: Float) {
        // Redraws only after the bearing drifts 10 degrees: with `lastBearing` 5, a bearing of 14
        // does nothing, while 16 re-renders and stores 16. The difference is not wrapped, so 355
        // to 2 also counts.
        if (abs(lastBearing - bearing) >= 10.0f) {
            lastBearing = bearing
            markerAdapter.requestRender()
        }
    }

    /**
     * Selects a stop that may not be loaded yet: it is added by `atcoCode`, given a marker with a
     * 1x1 placeholder bitmap that the renderer replaces, and then routed through `onMarkerClick`
     * like a tap.
     */
    fun selectStop(stop: Stop) {
        val map = map ?: return

        if (markerAdapter.loadedItems.none { it.atcoCode == stop.atcoCode }) {
            markerAdapter.loadedItems.add(stop)
        }

        val marker = markerAdapter.findMarkerForItem(stop) ?: map.addMarker(
            MarkerOptions()
                .position(stop.location!!.latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)))
                .zIndex(100.0f)
        )!!.also {
            it.tag = stop
            stopMarkerUpdater(it, stop, stop.location!!.latLng, true, true)
        }

        markerAdapter.visibleMarkers.add(marker)

        onMarkerClick(marker)
    }

    /**
     * The adapter decides which marker counts as clicked. A hit selects it and opens or updates
     * the stop window, while null deselects the current marker.
     */
    override fun onMarkerClick(marker: Marker?): Marker? {
        val clickedMarker = markerAdapter.markerClick(marker)
        clickedMarker?.let {
            selectedMarker = it
            val stop = it.tag as? Stop ?: return it
            val activity = activity ?: return it
            val map = map ?: return it
            val supportFragmentManager = activity.supportFragmentManager
            // Fragment work is skipped once state is saved or the manager is destroyed, though the
            // selection above still happens.
            if (!supportFragmentManager.isStateSaved && !supportFragmentManager.isDestroyed) {
                var modalWindowFragment = supportFragmentManager.findFragmentById(R.id.bottom_sheet)
                // An existing stop window is reused by retargeting it; any other modal window is
                // dismissed and replaced.
                if (modalWindowFragment is StopModalWindowFragment) {
                    modalWindowFragment.stopHref = stop.href
                    modalWindowFragment.selectedMarker = selectedMarker
                    modalWindowFragment.connect(infoWindow!!, map)
                } else {
                    (modalWindowFragment as? ModalWindowFragment)?.dismiss()
                    modalWindowFragment = StopModalWindowFragment.newInstance(
                        stop,
                        infoWindow!!,
                        map,
                        selectedMarker
                    )
                    supportFragmentManager.beginTransaction().replace(R.id.bottom_sheet, modalWindowFragment).commit()
                }

                (modalWindowFragment as? ModalWindowFragment)?.destroyCallback = {
                    markerAdapter.deselectMarker()
                }
            }
        } ?: run {
            markerAdapter.deselectMarker(selectedMarker)
        }
        return clickedMarker
    }

    override fun onMapClick(p0: LatLng?) {
        markerAdapter.deselectMarker(selectedMarker)
        dismissWindow()
    }

    /**
     * A long press deselects but leaves the window open, unlike a normal map click.
     */
    override fun onMapLongClick(p0: LatLng?) {
        markerAdapter.deselectMarker(selectedMarker)
    }

    /**
     * Returns true only when a stop window was present and dismissed, which lets `onBackPressed`
     * consume the back press.
     */
    private fun dismissWindow(): Boolean {
        val activity = activity ?: return false
        val supportFragmentManager = activity.supportFragmentManager
        val modalWindowFragment = supportFragmentManager.findFragmentById(R.id.bottom_sheet)
        return if (modalWindowFragment is StopModalWindowFragment) {
            markerAdapter.deselectMarker(selectedMarker)
            modalWindowFragment.dismiss()
            true
        } else false
    }
}
