/*
 * Looks up a GeoJSON shape by link in ShapesMockSupplier, after giving MockApiImpl.preApi a chance
 * to answer for that link.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.geojson.ShapeApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.ShapesMockSupplier

import net.callumtaylor.geojson.GeoJsonObject

class MockShapesApi : ShapeApiService {

    override suspend fun getShapes(shapeLink: String): ApiResponse<GeoJsonObject> {
        // A link the supplier doesn't know yields ServerError(404).
        return MockApiImpl.preApi(shapeLink) ?:
        ShapesMockSupplier.shapesMockProvider.API_SHAPES(shapeLink)?.let { ApiResponse.Success(it) } ?: ApiResponse.ServerError(404)
    }
}
