/*
 * Fetches GeoJSON shapes for the first item and draws them on a Google map as a single layer.
 * displayShapes() starts one fetch in the activity's lifecycle scope, gives features without a
 * stroke one based on their background colour or the theme accent, and keeps the rendered layer.
 * clear() cancels any fetch and removes that layer. While a layer is held, later calls cancel the
 * current job but start no new fetch.
 */
package com.fensanix.features.livebuses.api.provider

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.asColourInt
import com.fensanix.framework.util.resolveColor
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.renderer.GeoJsonShapeRenderer
import com.fensanix.moose.R
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.data.Layer
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import net.callumtaylor.geojson.FeatureCollection

@FeatureScope
class StopShapesProvider @Inject constructor(
    @HalApi val api: ShapeApiService
) : ShapesProvider() {

    private val renderer = GeoJsonShapeRenderer()

    /**
     * Non-null while shapes are on the map; clear() resets it so the next displayShapes() fetches
     * again.
     */
    private var layer: Layer? = null

    private var job: Job? = null

    override fun displayShapes(map: GoogleMap, activity: AppCompatActivity) {
        if(items.isEmpty()) {
            clear()
            return
        }

        // Only the first item's string form is used as the shape reference; an empty string skips
        // the request.
        items.firstOrNull()?.toString()?.takeIf { it.isNotEmpty() }?.also { ref ->
            job?.cancel()
            if(layer == null) job = activity.lifecycleScope.launch launch@{
                api.getShapes(ref).let { res ->
                    (res as? ApiResponse.Success)?.data?.also { geojson ->
                        (geojson as? FeatureCollection)?.features?.forEach {
                            val colors = it.properties?.get("colors") as? Map<*, *> ?: mapOf<Any, Any>()
                            val colour = (colors["background"] as String?)?.asColourInt()
                                ?: R.attr.accent_primary.resolveColor(activity)

                            // Features that already carry a stroke keep their own styling
                            if (it.properties?.containsKey("stroke") != true) {
                                it.properties = HashMap()
                                // Masking drops the alpha byte and leaves an RGB hex string, e.g.
                                // 0xFF1E88E5 becomes "#1E88E5"; opacity is set separately.
                                it.properties?.put("stroke", "#%06X".format(0xFFFFFF and colour))
                                it.properties?.put("stroke-opacity", 0.5)
                                it.properties?.put("stroke-width", 3.0)
                            }
                        }

                        // A job that was cancelled in the meantime, e.g. by clear(), stops here,
                        // so no layer is added after the map was cleared.
                        if(!coroutineContext.isActive) return@launch


                        // This is null if no such fragment is attached, and it is passed to the
                        // renderer as is.
                        val mapFragment = activity.supportFragmentManager.fragments.firstOrNull {
                            it is PassengerMapFragment
                        } as? PassengerMapFragment

                        layer = renderer.renderShape(
                            listOf(geojson),
                            map,
                            mapFragment
                        )
                    }
                }
            }
        }
    }

    override fun clear() {
        job?.cancel()
        layer?.removeLayerFromMap()
        layer = null
    }
}
