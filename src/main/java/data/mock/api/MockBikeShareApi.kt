package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.LinkedHal
import com.fensanix.api.features.network.vehicles.BikeShareApiResponse
import com.fensanix.api.features.network.vehicles.BikeShareApiService
import com.fensanix.api.features.network.vehicles.BikeShareSchemeApiLinks

import data.mock.impl.MockApiImpl
import data.mock.provider.BikeShareMockSupplier

/**
 * The bike share API answered from [BikeShareMockSupplier]; every scheme link gets the same scheme.
 */
internal class MockBikeShareApi : BikeShareApiService {

    override suspend fun getBikeShareSchemes(): ApiResponse<LinkedHal<BikeShareSchemeApiLinks>> {
        val error = MockApiImpl.preApi("bikeshare schemes")
        if (error != null) return error
        return ApiResponse.Success(LinkedHal(BikeShareMockSupplier.bikeShareMockProvider.API_SCHEMES))
    }

    override suspend fun getBikeShare(schemeLink: String): ApiResponse<BikeShareApiResponse> {
        val error = MockApiImpl.preApi(schemeLink)
        if (error != null) return error
        return ApiResponse.Success(BikeShareMockSupplier.bikeShareMockProvider.API_BIKESHARE)
    }
}
