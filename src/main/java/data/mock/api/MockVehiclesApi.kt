/*
 * Serves vehicle lookups from fixed mock data. It passes each request's link or id to
 * MockApiImpl.preApi and returns any error that reports before building a Success.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.vehicles.Vehicle
import com.fensanix.api.features.network.vehicles.VehiclesApiResponse
import com.fensanix.api.features.network.vehicles.VehiclesApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.VehiclesMockSupplier

internal class MockVehiclesApi : VehiclesApiService {

    override suspend fun getVehicles(vehiclesLink: String): ApiResponse<VehiclesApiResponse> {
        val error = MockApiImpl.preApi(vehiclesLink)
        if (error != null) return error
        return ApiResponse.Success(VehiclesMockSupplier.vehicleMockProvider.API_VEHICLES)
    }

    override suspend fun getVehicle(vehicleId: String): ApiResponse<Vehicle> {
        val error = MockApiImpl.preApi(vehicleId)
        if (error != null) return error
        // The same vehicle object comes back whatever vehicleId is given, because the id only
        // reaches preApi.
        return ApiResponse.Success(VehiclesMockSupplier.vehicleMockProvider.API_VEHICLE)
    }
}
