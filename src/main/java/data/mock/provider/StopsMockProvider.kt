/*
 * Exposes four stop responses as properties that take no arguments, unlike the shapes provider,
 * whose response depends on an href.
 */
package data.mock.provider

import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopVisitsApiEmbeds
import com.fensanix.api.features.network.stops.StopsApiEmbeds

import net.callumtaylor.geojson.FeatureCollection

/**
 * Interface for mocked stops API responses
 */
interface StopsMockProvider {
    val API_STOP: Stop
    val API_STOPS_GEOJSON: FeatureCollection
    val API_AREA_STOPS: StopsApiEmbeds
    val API_STOP_VISITS: StopVisitsApiEmbeds
}
