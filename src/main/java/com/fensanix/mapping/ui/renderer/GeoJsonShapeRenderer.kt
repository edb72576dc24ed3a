/*
 * Turns a list of GeoJSON objects into map features and adds them to the map as a single layer,
 * returned so the caller can later remove it.
 */
package com.fensanix.mapping.ui.renderer

import android.content.res.Configuration
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.util.asGeoJsonMapFeature
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.data.Layer
import com.google.maps.android.data.geojson.GeoJsonLayer
import javax.inject.Inject
import net.callumtaylor.geojson.GeoJsonObject
import org.json.JSONObject

/**
 * Draws GeoJSON shapes on a map as one layer, styled from each feature's properties (night styles
 * when the map's screen is dark).
 */
class GeoJsonShapeRenderer @Inject constructor() {

    fun renderShape(shapes: List<GeoJsonObject>, map: GoogleMap, mapFragment: PassengerMapFragment?): Layer {
        // No fragment or no context counts as day.
        val night = mapFragment?.context?.resources?.configuration?.let {
            it.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } ?: false
        // Empty JSON, so the layer starts with no features; each object may then add several.
        val layer = GeoJsonLayer(map, JSONObject())
        shapes.flatMap { it.asGeoJsonMapFeature(night) }.forEach { layer.addFeature(it) }
        layer.addLayerToMap()
        return layer
    }
}
