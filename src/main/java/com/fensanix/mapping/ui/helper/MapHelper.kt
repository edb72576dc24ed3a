/*
 * Obtains a GoogleMap from a SupportMapFragment and applies a day or night style to it. Once the
 * map has loaded, it turns off buildings and indoor maps and enables the my-location layer when
 * permission allows. connect must run first, since it sets the fragment that the other methods
 * read. The map field is set only at the end of onMapReady, so map() returns null until then and
 * again after disconnect.
 */
package com.fensanix.mapping.ui.helper

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import com.fensanix.framework.util.isReady
import com.fensanix.mapping.R
import com.fensanix.mapping.ui.util.GpsUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions

@Deprecated("Obsolete")
class MapHelper : GoogleMap.OnMapLoadedCallback {

	private var map: GoogleMap? = null
	private lateinit var mapFragment: SupportMapFragment
	/**
	 * This is set whenever a map is handed to a caller or finishes loading, and disconnect clears
	 * it.
	 */
	var loaded = false


	@SuppressLint("MissingPermission")
	fun connect(fragment: SupportMapFragment, connected: (GoogleMap) -> Unit) {
		mapFragment = fragment
		fragment.getMapAsync { googleMap ->
			loaded = true
			onMapReady(googleMap)
			connected(googleMap)
		}
	}

	fun disconnect() {
		map = null
		loaded = false
	}

	fun map(): GoogleMap? = map

	/**
	 * This uses the stored map when there is one. Otherwise it asks the fragment again, and drops
	 * the callback if connect never ran or the fragment is not isReady.
	 */
	fun map(callback: ((GoogleMap) -> Unit)) {
		this.map?.let {
			loaded = true
			callback(it)
		} ?: run {
			if (::mapFragment.isInitialized) {
				mapFragment.getMapAsync { googleMap ->
					if (mapFragment.isReady) {
						loaded = true
						callback(googleMap)
					}
				}
			}
		}
	}

	/**
	 * Applies the day or night style to the map once it is available
	 * and registers for the map loaded callback.
	 */
	private fun onMapReady(googleMap: GoogleMap) {
		// A detached fragment skips styling and registration, so map stays null.
		if (mapFragment.activity == null)
			return

		try {
			// The mask keeps only the night bits: UI_MODE_NIGHT_YES selects dark_map, while any
			// other value selects style_json.
			val uiMode = (mapFragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
			val boolean = (uiMode == Configuration.UI_MODE_NIGHT_YES)
			val success =
				googleMap.setMapStyle(
					MapStyleOptions.loadRawResourceStyle(mapFragment.requireActivity(),
						if (boolean) R.raw.dark_map else R.raw.style_json))

			// A false return means the style JSON was rejected, and the map keeps its default
			// look.
			if (!success) {
				Log.e("Google map", "Style parsing failed.")
			}
		} catch (e: Resources.NotFoundException) {
			Log.e("Google map", "Can't find style.", e)
		}

		// Registering here makes onMapLoaded run once the map has finished rendering.
		googleMap.setOnMapLoadedCallback(this)

		map = googleMap
	}

	override fun onMapLoaded() {
		map?.run {
			loaded = true
			isBuildingsEnabled = false
			isIndoorEnabled    = false
			// The qualified call is needed because the receiver inside run is GoogleMap, which has
			// its own setMyLocationEnabled.
			this@MapHelper.setMyLocationEnabled(true)
		}
	}

	@SuppressLint("MissingPermission")
	fun setMyLocationEnabled(enable: Boolean) {
		map?.let { map ->
			if (mapFragment.activity == null)
				return@let
			// Without permission the layer is left untouched.
			val hasPermission = GpsUtils.hasLocationPermission(mapFragment.requireActivity())
			if (hasPermission)
				try {
					map.isMyLocationEnabled = enable
				} catch (e: SecurityException) {
					// Location layer stays unchanged
				}
		}
	}

}
