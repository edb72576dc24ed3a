package data.mock.provider

import net.callumtaylor.geojson.GeoJsonObject

/**
 * Interface for mocked shapes api responses
 */
interface ShapesMockProvider {
    /**
     * Returns the mocked GeoJSON response for the given href.
     */
    fun API_SHAPES(href: String): GeoJsonObject
}
