/*
 * The properties are declared as val without backing fields, so an implementation can compute a
 * fresh value on every get.
 */
package data.mock.provider

import com.fensanix.api.features.network.vehicles.Vehicle
import com.fensanix.api.features.network.vehicles.VehiclesApiResponse

/**
 * Interface for mocked vehicles API responses; each read may move the vehicle on.
 */
interface VehiclesMockProvider {
    val API_VEHICLE: Vehicle
    val API_VEHICLES: VehiclesApiResponse
}
