package data.mock

import data.mock.provider.ShapesMockProvider

import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.GeoJsonObject
import net.callumtaylor.geojson.LineString
import net.callumtaylor.geojson.LngLatAlt

/**
 * Mock shapes: every line, journey or stop shape link gets one feature, a line along the mock
 * vehicle's route, stroked in Line 1's colour.
 */
object ShapesMock : ShapesMockProvider {

    val ROUTE_SHAPE: Feature
        get() = Feature(
            LineString(ArrayList(VehiclesMock.VEHICLE_POINTS.map {
                LngLatAlt(it.coordinates.longitude, it.coordinates.latitude)
            }))
        ).apply {
            properties = mutableMapOf(
                "stroke" to "#DE4D86",
                "stroke-width" to 4
            )
        }

    /** The ID-verification locations link answers the travel shops; any other link the route shape. */
    override fun API_SHAPES(href: String): GeoJsonObject =
        if ("verification-requirements" in href) VerificationMock.LOCATIONS else FeatureCollection(arrayListOf(ROUTE_SHAPE))
}
