/*
 * Declares suspending Retrofit calls, wrapped in ApiResponse, that fetch vehicle lists and single
 * vehicles.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Retrofit service annotations for Vehicles Communication
 */
interface VehiclesApiService {

    @GET
    suspend fun getVehicles(@Url vehiclesLink: String): ApiResponse<VehiclesApiResponse>

    @GET(value = "/network/vehicles/{id}")
    suspend fun getVehicle(@Path("id") vehicleId: String): ApiResponse<Vehicle>
}
