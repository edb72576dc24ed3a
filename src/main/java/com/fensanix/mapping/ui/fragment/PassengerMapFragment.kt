/*
 * Hosts a Google map inside a SupportMapFragment and passes each map event first to a list of
 * MapOverlay objects, ordered by their order value, and then to optional callback properties.
 * onViewCreated calls setupMap, which gets the GoogleMap through map { }, caches it, applies a day
 * or night style and installs DefaultListeners. onMapLoaded then connects the overlays and turns
 * on the location layer. The cached map, the loaded flag and the overlays list are shared by every
 * handler, and onDestroyView clears the map and disconnects the overlays. Build instances with
 * newInstance so the initial camera goes into the arguments.
 */
package com.fensanix.mapping.ui.fragment

import com.fensanix.standin.maps.StandInMaps
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.fensanix.framework.util.isReady
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.mapping.R
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.GpsUtils
import com.fensanix.mapping.ui.util.visibleBounds
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker

class PassengerMapFragment : SupportMapFragment(), OnMapLoadedCallback {
    /**
     * Only mapOptions reads these, and newInstance assigns them before it does; without
     * newInstance the camera opens at 0,0 with zoom 17.
     */
    private var initialPos = LatLng(0.0, 0.0)
    private var initialZoom = 17f

    /**
     * Builds new options on every read, so it picks up whatever initialPos and initialZoom hold at
     * that moment: toolbar off, rotation on, tilt off.
     */
    private val mapOptions: GoogleMapOptions
        get() = GoogleMapOptions().apply {
            mapToolbarEnabled(false)
            rotateGesturesEnabled(true)
            tiltGesturesEnabled(false)
            camera(CameraPosition.builder().target(initialPos).zoom(initialZoom).build())
        }

    // Overlays
    var overlays: List<MapOverlay> = emptyList()
        set(value) {
            field = value

            // If we are not yet created, we will apply overlays on map ready
            val googleMap = map()
            // Once a map is cached, a new list is connected at once; before that, onMapLoaded
            // connects whatever list is set then.
            if (googleMap != null) {
                invalidateOverlays()
            }
        }

    /**
     * Set true when a map callback runs or the map finishes loading, and reset to false in
     * onDestroyView.
     */
    var loaded = false
        private set
    private var map: GoogleMap? = null

    /**
     * Reads false while no map is cached; a write does nothing without a map or without location
     * permission.
     */
    var myLocationEnabled
        get() = map()?.isMyLocationEnabled == true
        set(isEnabled) {
            val googleMap = map()
            if (googleMap != null) {

                if (GpsUtils.hasLocationPermission(requireActivity())) {
                    // Will throw SecurityException here if we forget the if
                    @Suppress("DEPRECATION")
                    try {
                        googleMap.isMyLocationEnabled = isEnabled
                    } catch (e: SecurityException) {
                        // A SecurityException just leaves the location layer as it was.
                        return
                    }
                }

            }
        }

    /**
     * Callbacks for listeners
     */

    var mapMove: (map: GoogleMap) -> Unit = {}

    var mapIdle: (map: GoogleMap) -> Unit = {}

    /**
     * Consulted only when no overlay claims the clicked marker; its Boolean becomes the result of
     * onMarkerClick.
     */
    var markerClick: (map: GoogleMap, marker: Marker) -> Boolean = { _, _ -> false }

    var mapClick: (map: GoogleMap, latLng: LatLng) -> Unit = { _, _ -> }

    var mapLongClick: (map: GoogleMap, latLng: LatLng) -> Unit = { _, _ -> }

    /**
     * The map, on the main looper; under Robolectric from the map stand-in (see StandInMaps).
     */
    override fun getMapAsync(callback: com.google.android.gms.maps.OnMapReadyCallback) {
        // Uses StandInMaps.getMapAsync when StandInMaps.active is set, and the platform fragment's
        // loading otherwise.
        if (StandInMaps.active) StandInMaps.getMapAsync(this, callback) else super.getMapAsync(callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMap()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Overlays
        overlays.asSequence().sortedBy { it.order }.forEach { it.saveInstanceState() }
        super.onSaveInstanceState(outState)
    }

    /**
     * The first overlay in order that returns true consumes the press, and later overlays are not
     * asked.
     */
    fun onBackPressed(): Boolean {
        // Overlays
        overlays.asSequence().sortedBy { it.order }.forEach { overlay ->
            if (overlay.onBackPressed()) {
                return true
            }
        }
        return false
    }


    override fun onResume() {
        super.onResume()
        // Overlays
        overlays.asSequence().sortedBy { it.order }.forEach { it.resume() }
    }

    override fun onPause() {
        super.onPause()

        // Overlays
        overlays.asSequence().sortedBy { it.order }.forEach { it.pause() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the cache cleared, the next map { } call asks for the map asynchronously again.
        map = null
        loaded = false

        // Overlays
        overlays.asSequence().sortedBy { it.order }.forEach { it.disconnect() }
    }

    private fun setupMap() {
        // Set style
        map {
            try {
                // Masks uiMode with UI_MODE_NIGHT_MASK, so only the night bits decide between
                // dark_map and style_json.
                val style = if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    R.raw.dark_map
                } else {
                    R.raw.style_json
                }
                it.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireActivity(),
                        style
                    )
                )
            } catch (e: Resources.NotFoundException) {
                // A missing style is only logged, and the load callback and listeners below are
                // still installed.
                Log.e("Google map", "Can't find style.", e)
            }

            // Set the callbacks
            it.setOnMapLoadedCallback(this)
            // invalidateOverlays installs these again after connecting overlays, which replaces
            // any listeners an overlay set during connect.
            setListeners(defaultListeners)
        }
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when setupMap runs from
     * onViewCreated.
     */
    private val defaultListeners = DefaultListeners()


    fun rebindListeners() {
        setListeners(defaultListeners)
    }
    /**
     * A single object must implement all five listener interfaces; the call does nothing while no
     * map is cached.
     */
    fun <T> setListeners(listener: T) where
        T : OnCameraIdleListener,
        T : OnCameraMoveListener,
        T : OnMapClickListener,
        T : OnMapLongClickListener,
        T : OnMarkerClickListener {
        val googleMap = map() ?: return

        // listeners
        googleMap.setOnCameraIdleListener(listener)
        googleMap.setOnCameraMoveListener(listener)
        googleMap.setOnMapLongClickListener(listener)
        googleMap.setOnMapClickListener(listener)
        googleMap.setOnMarkerClickListener(listener)
    }

    /**
     * Each callback forwards to the fragment's method of the same name.
     */
    inner class DefaultListeners :
        OnCameraIdleListener,
        OnCameraMoveListener,
        OnMapClickListener,
        OnMapLongClickListener,
        OnMarkerClickListener {
        override fun onCameraIdle() {
            this@PassengerMapFragment.onCameraIdle()
        }

        override fun onCameraMove() {
            this@PassengerMapFragment.onCameraMove()
        }

        override fun onMapClick(latLng: LatLng) {
            this@PassengerMapFragment.onMapClick(latLng)
        }

        override fun onMapLongClick(latLng: LatLng) {
            this@PassengerMapFragment.onMapLongClick(latLng)
        }

        override fun onMarkerClick(marker: Marker): Boolean {
            return this@PassengerMapFragment.onMarkerClick(marker)
        }
    }

    fun requireMap(): GoogleMap {
        // Throws a NullPointerException before the map arrives or after onDestroyView.
        return map!!
    }

    fun map(): GoogleMap? {
        return map
    }

    /**
     * A cached map runs the callback at once. Otherwise the map is requested and cached, and the
     * callback runs only while isReady is true.
     */
    fun map(callback: (map: GoogleMap) -> Unit) {
        map.also {
            if (it != null) {
                this@PassengerMapFragment.loaded = true
                callback(it)
            } else {
                getMapAsync {
                    map = it
                    if (this@PassengerMapFragment.isReady) {
                        this@PassengerMapFragment.loaded = true
                        callback(it)
                    }
                }
            }
        }

    }

    override fun onMapLoaded() {
        // Order: connect overlays, mark loaded, switch off buildings and indoor maps, then ask for
        // the location layer, which still depends on permission.
        val map = map() ?: return
        invalidateOverlays()
        loaded = true
        map.isBuildingsEnabled = false
        map.isIndoorEnabled = false
        myLocationEnabled = true
    }

    // ----------------------------------------------- EVENTS ----------------------------------------------- //

    // Listeners
    fun onMarkerClick(clickedMarker: Marker): Boolean {
        val googleMap = map() ?: return false
        // Example with overlays of order 1, 2, 3 where overlay 2 returns a marker: firstOrNull
        // stops at 2, so 3 is never offered the click. All three then get onMarkerHandled with
        // overlay 2, and 1 and 3 get onMarkerClick(null). If no overlay claims it, onMarkerHandled
        // is skipped and every overlay gets onMarkerClick(null).
        var marker: Marker? = null
        val sorted = overlays.asSequence().sortedBy { it.order }
        val overlay = sorted.firstOrNull {
            marker = it.onMarkerClick(clickedMarker)
            return@firstOrNull marker != null
        }
        // sorted is a Sequence, so the sort runs again on this second pass.
        sorted.forEach {
            if (overlay != null)
                it.onMarkerHandled(
                    marker = marker, self = overlay
                )
            if (it != overlay) {
                it.onMarkerClick(null)
            }
        }

        // A claimed marker returns true without calling markerClick, because || short-circuits.
        return marker != null || markerClick(googleMap, clickedMarker)
    }

    fun onMapClick(latLng: LatLng) {
        val map = map() ?: return
        // Overlays react before the mapClick callback.
        overlays.asSequence().sortedBy { it.order }.forEach { it.onMapClick(latLng) }
        mapClick(map, latLng)
    }

    fun onMapLongClick(latLng: LatLng) {
        val map = map() ?: return
        overlays.asSequence().sortedBy { it.order }.forEach { it.onMapLongClick(latLng) }
        mapLongClick(map, latLng)
    }

    fun onCameraMove() {
        // Bearing, padded visible bounds and zoom are read once, and every overlay receives the
        // same values.
        val map = map() ?: return
        val orientation = map.cameraPosition.bearing
        val bounds = map.visibleBounds(100f)
        val zoom = map.cameraPosition.zoom
        overlays.asSequence().sortedBy { it.order }.forEach {
            it.onCameraMove(
                viewport = bounds, zoom = zoom, bearing = orientation
            )
        }
        mapMove(map)
    }

    fun onCameraIdle() {
        // Same values as onCameraMove, sent after the camera settles; mapIdle runs last.
        val map = map() ?: return
        val orientation = map.cameraPosition.bearing
        val bounds = map.visibleBounds(100f)
        val zoom = map.cameraPosition.zoom
        overlays.asSequence().sortedBy { it.order }.forEach {
            it.onCameraIdle(
                viewport = bounds, zoom = zoom, bearing = orientation
            )
        }

        mapIdle(map)
    }

    private fun invalidateOverlays() {
        val map = map() ?: return
        overlays.asSequence().sortedBy { it.order }.forEach {
            // Throws ClassCastException if the host activity is not an AppCompatActivity.
            it.connect(map, requireActivity() as AppCompatActivity)
        }

        // Restore the default listeners once the overlays are connected
        rebindListeners()

    }

    /** The window shown in the activity's bottom sheet, if any. */
    fun infoWindowsProvider(): ModalWindowFragment? =
        activity?.supportFragmentManager?.findFragmentById(R.id.bottom_sheet) as? ModalWindowFragment

    /**
     * defaultLatLng builds a new OperatorPreferences on every read, so it reflects the stored
     * centre at that moment.
     */
    companion object {
        /** Where a map opens when there is nothing else to show: the operator's centre. */
        val defaultLatLng: LatLng
            get() = OperatorPreferences(BaseFrameworkApplication.appContext).center

        /**
         * The fields must be set before mapOptions is read, because its getter copies them into
         * the options stored under "MapOptions".
         */
        fun newInstance(initialPos: LatLng, initialZoom: Float): PassengerMapFragment =
            PassengerMapFragment().apply {
                this.initialPos = initialPos
                this.initialZoom = initialZoom
                arguments = bundleOf("MapOptions" to mapOptions)
            }
    }


}
