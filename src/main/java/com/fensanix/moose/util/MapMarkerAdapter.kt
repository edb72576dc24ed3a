/*
 * Keeps a list of domain items in step with Google Maps markers, adding, updating and removing
 * markers as the item set and the camera change. Items enter through updateItemSet into
 * loadedItems. refreshOverlays then starts one coroutine per item, keyed by itemIdentifier in
 * pendingRenders; each decides whether the item needs a marker, adds or reuses one on the main
 * dispatcher, and hands it to markerUpdater. Each marker's tag holds its item, and the runtime
 * class of the tag is checked against itemType before casting. Most methods do nothing until
 * connect supplies a map, and the selection in selectedMarker is kept through re-renders and
 * clears.
 */
package com.fensanix.moose.util

import android.content.Context
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.mapping.ui.util.visibleBounds
import com.fensanix.mapping.ui.util.zoomTo
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * markerUpdater receives the marker, its item, its position, whether it is selected, and whether
 * it was just created.
 */
class MapMarkerAdapter<ObjectType>(
    val coroutineScope: CoroutineScope,
    val markerUpdater: (Marker, ObjectType, LatLng, Boolean, Boolean) -> Unit,
    val markerSelected: (oldMarker: Marker?, newMarker: Marker?, item: ObjectType?) -> Unit,
    val itemIdentifier: (ObjectType) -> Any,
    val itemLocationProvider: (ObjectType) -> LatLng?,
    val itemType: Class<ObjectType>
) {
    private var context: Context? = null

    private var map: GoogleMap? = null

    /**
     * Holds every marker this adapter has added and not yet removed; their tags are expected to be
     * items.
     */
    val visibleMarkers = arrayListOf<Marker>()
    /**
     * Maps an item identifier to its latest render job; every new render or removal for a key
     * cancels the old job first, so each key has at most one live job.
     */
    val pendingRenders = hashMapOf<Any, Job>()

    // Items supplied through updateItemSet
    val loadedItems: ArrayList<ObjectType> = arrayListOf()

    /**
     * When false, updateItemSet drops all previously loaded items before merging, so only the
     * newest list is kept.
     */
    var retainHiddenItems = true
    /**
     * When false, onCameraIdle does nothing, so camera moves neither cull nor render markers.
     */
    var recycleItems = true
    /**
     * The value -1 turns off the zoom threshold; otherwise, below this zoom, markers are removed
     * and none are created.
     */
    var minimumZoom = -1
    /**
     * Passed to visibleBounds to widen the render area past the screen edge, so items just outside
     * the view already have markers.
     */
    var mapViewportPadding = 100.0f

    var defaultZIndex = 0.0f
    var selectedMarker: Marker? = null
    var lastBearing: Float = 0.0f

    /**
     * When true, viewport containment is ignored, but minimumZoom still applies.
     */
    var renderAll = false

    /**
     * When this marker holder becomes active, link it up with the map view and context
     */
    fun connect(map: GoogleMap, context: Context) {
        this.context = context
        this.map = map
    }

    /**
     * When this marker holder is no longer needed, clear any Google Map references
     */
    fun disconnect() {
        context = null
        map = null
    }

    /*
     * Map Change Listeners
     */
    fun onMapClick(latLng: LatLng) {
    }

    fun onMapLongClick(latLng: LatLng) {
    }

    fun onCameraMove(viewport: LatLngBounds, zoom: Float, bearing: Float) {
        // don't render any new markers, check the bearing
        if (abs(lastBearing - bearing) < 10) return

        lastBearing = bearing

        // update current markers for bearing
        for (marker in visibleMarkers) {
            if (marker.tag?.javaClass == itemType) {
                // Passes false for the new flag, because these markers already exist.
                markerUpdater(marker, marker.tag!! as ObjectType, marker.position, marker == selectedMarker, false)
            }
        }
    }

    fun onCameraIdle(viewport: LatLngBounds, zoom: Float, bearing: Float) {
        if (recycleItems) {
            // Below the threshold every marker except the selected one is removed; otherwise
            // rendering covers the idle viewport.
            if (zoom < minimumZoom && minimumZoom != -1) {
                clearMarkers(viewport)
            } else {
                refreshOverlays(viewport)
            }
        }
    }

    fun clearAll(includeSelected: Boolean = true) {
        // Jobs are cancelled even when no map is connected, but markers and items are only removed
        // while a map is present.
        pendingRenders.forEach { (_, job) ->
            job.cancelChildren()
            job.cancel()
        }
        pendingRenders.clear()

        if (map != null) {
            visibleMarkers.removeAll { m ->
                if (m != selectedMarker || includeSelected) {
                    m.remove()
                    true
                } else {
                    false
                }
            }

            // With includeSelected false, the item whose identifier matches the selected marker's
            // tag stays loaded, along with that marker.
            loadedItems.removeAll { item ->
                itemType.isInstance(item) && (itemIdentifier(item) != selectedMarker?.tag?.let { itemIdentifier(it as ObjectType) } || includeSelected)
            }

            if (includeSelected) {
                selectedMarker = null
            }
        }
    }

    fun clearMarkers(viewport: LatLngBounds) {
        map?.run {
            // Uses the live camera zoom, not a caller value, for the threshold test.
            val zoom = cameraPosition.zoom
            visibleMarkers.removeAll { m ->
                // Drop markers below the minimum zoom or outside the viewport, keeping the selected one
                if ((minimumZoom != -1 && zoom < minimumZoom) || (!viewport.contains(m.position) && !renderAll)) {
                    if (m != selectedMarker) {
                        m.tag?.let { item ->
                            itemIdentifier(item as ObjectType).let { key ->
                                pendingRenders[key]?.cancelChildren()
                                pendingRenders[key]?.cancel()
                                pendingRenders.remove(key)
                            }
                        }

                        m.remove()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }

    // Allow controlled visibility of a marker's details UI, but if the instance is "null" consume this event
    fun markerClick(marker: Marker?, zoom: Boolean = true): Marker? {
        // Only markers tagged with an itemType item are handled. Their marker is returned even
        // when no map or context is connected, in which case selection does not change. Other
        // markers give null.
        if (marker?.tag?.javaClass == itemType) {
            if ((context != null) && (map != null)) {
                // Restores the previous selection's z-index before the callback sees the old and
                // new markers.
                selectedMarker?.run { this.zIndex = defaultZIndex }
                markerSelected(selectedMarker, marker, marker?.tag as? ObjectType)
                selectedMarker = marker
                marker?.let { m ->
                    if (zoom) {
                        (map as GoogleMap).run {
                            // Lifts the selected marker above the others.
                            m.zIndex = 100.0f

                            // Zooms in to at least 17: a camera at 12 goes to 17, one at 18 stays
                            // at 18.
                            val targetZoom = if (cameraPosition.zoom < 17.0f) {
                                17.0f
                            } else {
                                cameraPosition.zoom
                            }

                            zoomTo(m.position, targetZoom)
                        }
                    }
                }
            }

            return marker
        }

        return null
    }

    fun findMarkerForItem(item: ObjectType): Marker? {
        return visibleMarkers.firstOrNull { m ->
            (m.tag?.javaClass == itemType) && (itemIdentifier(item) == itemIdentifier(m.tag as ObjectType))
        }
    }

    /**
     * Defaults to the current selection. A different marker passed in still clears selectedMarker,
     * and the callback gets the old selectedMarker, not the argument.
     */
    fun deselectMarker(marker: Marker? = selectedMarker) {
        if (marker?.tag?.javaClass == itemType) {
            context?.run {
                map?.run {
                    if (marker != null) {
                        marker.zIndex = defaultZIndex
                    }
                    markerSelected(selectedMarker, null, null)
                    selectedMarker = null
                }
            }
        }
    }

    // Group all of the methods together that deal with managing Google Map's Marker instances from a simple object set
    internal val emptyMarker: BitmapDescriptor
        get() = BitmapDescriptorUtils.empty()

    /**
     * Merges by identifier: an item whose identifier is already loaded replaces the old entry in
     * place, and a new one is appended.
     */
    fun updateItemSet(newItems: List<ObjectType>) {
        map?.also { map ->
            // grab a snapshot past the current viewport
            val currentBounds = map.visibleBounds(mapViewportPadding)

            if (!retainHiddenItems) {
                loadedItems.clear()
            }

            newItems.forEach { item ->
                loadedItems.indexOfFirst { itemIdentifier(it) == itemIdentifier(item) }.run {
                    if (this > -1) {
                        loadedItems[this] = item
                    } else {
                        loadedItems.add(item)
                    }
                }
            }

            // Removes markers, and cancels their jobs, for items no longer in loadedItems.
            visibleMarkers.removeAll { m ->
                if (m.tag?.javaClass == itemType && m.tag != null) {
                    itemIdentifier(m.tag as ObjectType).let { key ->
                        if (loadedItems.none { itemIdentifier(it) == key }) {
                            pendingRenders[key]?.cancelChildren()
                            pendingRenders[key]?.cancel()
                            pendingRenders.remove(key)

                            m.remove()
                            true
                        } else {
                            false
                        }
                    }
                } else {
                    false
                }
            }

            refreshOverlays(currentBounds)
        }
    }

    fun requestRender() {
        map?.run {
            refreshOverlays(visibleBounds(mapViewportPadding))
        }
    }

    /**
     * Restarts rendering for every loaded item, cancelling any earlier job for the same
     * identifier, so the latest call wins.
     */
    fun refreshOverlays(currentBounds: LatLngBounds) {
        map?.also { map ->
            val zoom = map.cameraPosition.zoom
            loadedItems.forEachIndexed { i, item ->
                val key = itemIdentifier(item)
                pendingRenders[key]?.cancelChildren()
                pendingRenders[key]?.cancel()
                pendingRenders.remove(key)

                pendingRenders[key] = coroutineScope.launch {
                    // An item without a location ends its job here, leaving any existing marker as
                    // it is.
                    val itemLatLng = itemLocationProvider(item) ?: return@launch

                    var existing = visibleMarkers.firstOrNull { m ->
                        m.tag != null && (m.tag?.javaClass == itemType) && (itemIdentifier(m.tag as ObjectType) == key)
                    }

                    // Short-circuit if we definitely don't need to render a marker
                    if (((!currentBounds.contains(itemLatLng) && !renderAll) || (minimumZoom != -1 && !(zoom >= minimumZoom))) &&
                        ((existing == null) || existing != selectedMarker)
                    ) {
                        // Out-of-view or below-threshold markers are hidden at once, then removed
                        // on the main thread. The selected marker never enters this branch.
                        existing?.let { hidden ->
                            if (hidden != selectedMarker) {
                                hidden.isVisible = false

                                // Remove the hidden marker on the main thread
                                withContext(DispatcherDelegate.main) {
                                    visibleMarkers.remove(hidden)
                                    hidden.remove()
                                }
                            }
                        }
                        return@launch
                    }

                    // Stagger the renders by the item's position in the list
                    delay(i * 10L)

                    // Check if this is now the selected marker
                    val wasSelected = selectedMarker?.tag?.let { tag ->
                        tag.javaClass == itemType && itemIdentifier(tag as ObjectType) == key
                    } ?: false

                    // Final check before doing more work
                    ensureActive()

                    // Tells markerUpdater whether this pass created the marker.
                    var newMarker = false

                    // Marker creation and changes run on the main dispatcher.
                    withContext(DispatcherDelegate.main) {
                        if (existing == null) {
                            val options = MarkerOptions()
                                .position(itemLatLng)
                                .icon(emptyMarker)

                            // Final check before doing more work
                            ensureActive()

                            // And now check if we're at a zoom layer that will render markers for this item
                            if (minimumZoom == -1 || map.cameraPosition.zoom >= minimumZoom) {
                                // The zoom is read again because the camera may have moved during
                                // the delay.
                                existing = map.addMarker(options)
                                visibleMarkers.add(existing!!)
                                newMarker = true
                            }
                        }

                        // Set the position and mark it visible
                        existing?.run {
                            // Re-tags the marker so it carries the latest item instance after an
                            // updateItemSet replacement.
                            tag = item
                            position = itemLatLng
                            isVisible = true
                        }
                    }

                    // Maintain the selected marker for the UI state
                    if (wasSelected) {
                        // If this item was selected before the main-thread block, selectedMarker
                        // is pointed at the marker now shown for it.
                        selectedMarker = existing
                    }

                    existing?.let { marker ->
                        markerUpdater(marker, item, itemLatLng, wasSelected, newMarker)
                    }
                }
            }
        }
    }
}
