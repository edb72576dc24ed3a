package data.mock.provider

import data.mock.ServicesMock

/**
 * Class to provide mocked API responses for services API
 */
object ServicesMockSupplier {
    /**
     * Reassign to swap the Services mocks; every later reader sees the replacement.
     */
    var servicesMockProvider: ServicesMockProvider = ServicesMock
}
