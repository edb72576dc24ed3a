/*
 * Downloads a GeoJSON coverage shape, draws it on the map and zooms the camera to fit it.
 * loadCoverage fetches in the activity's lifecycle scope, saves the result as pending and passes
 * it to displayShape. If no map or activity is connected yet, displayShape returns early and
 * connect replays pending later. displayShape swaps out any earlier layer, attaches the new one to
 * the PassengerMapFragment nested in CoverageMapFragment, and clears pending once drawing is done.
 */
package com.fensanix.features.coverage.ui.overlay

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.dip
import com.fensanix.features.coverage.ui.fragment.CoverageMapFragment
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.renderer.GeoJsonShapeRenderer
import com.fensanix.mapping.ui.util.calculateBounds
import com.fensanix.mapping.ui.util.zoomTo
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.data.Layer
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.callumtaylor.geojson.GeoJsonObject

/**
 * Map overlay that displays coverage boundaries as a GeoJSON shape on the Passenger Map.
 */
@FeatureScope
class CoverageMapOverlay @Inject constructor(
	val renderer: GeoJsonShapeRenderer,
	@HalApi val shapesApi: ShapeApiService
): MapOverlay() {
	/**
	 * Holds a shape that has not been drawn yet, and stays set until a displayShape coroutine
	 * completes.
	 */
	private var pending: GeoJsonObject? = null

	/**
	 * Only one coverage layer is shown at a time, because the previous one is removed before each
	 * render.
	 */
	private var layer: Layer? = null
	private var lastBounds: LatLngBounds? = null

	override fun connect(map: GoogleMap, activity: AppCompatActivity) {
		super.connect(map, activity)
		pending?.let { displayShape(it) }
	}

	/**
	 * Download coverage boundaries from the specified resource.
	 * @param href API resource path of the resource
	 */
	fun loadCoverage(href: String) {
		activity?.lifecycleScope?.launch {
			// Failed responses and null data are dropped silently, which leaves any shape already
			// on the map in place.
			val coverage = (shapesApi.getShapes(href) as? ApiResponse.Success)?.data
			if (coverage != null) {
				pending = coverage
				displayShape(coverage)
			}
		}
	}

	fun displayShape(area: GeoJsonObject) {
		// An early return keeps pending set, so the shape is drawn when connect runs.
		val map = map ?: return
		val activity = activity ?: return

		activity.lifecycleScope.launch {
			// Associate the layer with the Passenger Map
			val passengerMap = activity.supportFragmentManager.fragments
				.firstOrNull { it is CoverageMapFragment }
				?.childFragmentManager?.fragments
				?.firstOrNull { it is PassengerMapFragment } as? PassengerMapFragment

			layer?.removeLayerFromMap()
			layer = renderer.renderShape(listOf(area), map, passengerMap)

			area.calculateBounds()?.let {
				lastBounds = it.build()
				// The camera waits 500 ms after rendering before zooming, with 42 dp of padding
				// converted to pixels.
				delay(500L)
				map.zoomTo(lastBounds!!, 17f, true, 42.dip(activity))
			}
			// pending is cleared even when no bounds could be computed, so connect will not redraw
			// this shape.
			pending = null
		}
	}
}
