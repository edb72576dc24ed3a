package data.mock.provider

import data.mock.VehiclesMock

/**
 * Class to provide mocked API responses for Vehicles api
 */
object VehiclesMockSupplier {
    /**
     * Reassign to swap the Vehicles mocks; every later reader sees the replacement.
     */
    var vehicleMockProvider: VehiclesMockProvider = VehiclesMock
}
