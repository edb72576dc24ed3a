/*
 * Serves the top-ups API from mock data: each call returns MockApiImpl.preApi's response when that
 * is non-null, otherwise a fixed result. The list calls hand href only to preApi and both return
 * the same API_TOPUPS data. The detail calls wrap the single matching top-up in a new response.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.ticketing.tickets.TopupsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.TopupsApiResponse
import com.fensanix.api.features.ticketing.tickets.TopupsApiService

import data.mock.TopupsMock
import data.mock.impl.MockApiImpl
import data.mock.provider.TopupsMockSupplier

import net.callumtaylor.geojson.GeoJsonObject

class MockTopupsApi : TopupsApiService {

    override suspend fun getTopups(href: String): ApiResponse<TopupsApiResponse> =
        MockApiImpl.preApi(href) ?: ApiResponse.Success(TopupsMockSupplier.topupsMockProvider.API_TOPUPS)

    override suspend fun getUserTopups(href: String): ApiResponse<TopupsApiResponse> =
        MockApiImpl.preApi(href) ?: ApiResponse.Success(TopupsMockSupplier.topupsMockProvider.API_TOPUPS)

    /**
     * There is no mock geometry, so unless preApi answers, this always reports a network error.
     */
    override suspend fun getCoverageArea(href: String): ApiResponse<out GeoJsonObject> =
        MockApiImpl.preApi(href) ?: ApiResponse.NetworkError

    /**
     * Reads TopupsMock.API_TOPUPS directly rather than the supplier used by the list calls; an
     * unknown id or null embeds throws IllegalArgumentException naming the id.
     */
    override suspend fun getTopupDetails(id: String): ApiResponse<TopupsApiResponse> =
        MockApiImpl.preApi(id) ?: ApiResponse.Success(
            TopupsApiResponse(embeds = TopupsApiEmbeds(arrayListOf(
                TopupsMock.API_TOPUPS.embeds?.topups?.firstOrNull { it.id == id }
                    ?: throw IllegalArgumentException("Topup $id not found")
            )))
        )

    /**
     * Same lookup as getTopupDetails, so user and general details give identical results.
     */
    override suspend fun getUserTopupDetails(id: String): ApiResponse<TopupsApiResponse> =
        MockApiImpl.preApi(id) ?: ApiResponse.Success(
            TopupsApiResponse(embeds = TopupsApiEmbeds(arrayListOf(
                TopupsMock.API_TOPUPS.embeds?.topups?.firstOrNull { it.id == id }
                    ?: throw IllegalArgumentException("Topup $id not found")
            )))
        )

}
