/*
 * Global mutable slot for the stops mock provider; reassign it to replace StopsMock.
 */
package data.mock.provider

import data.mock.StopsMock

object StopsMockSupplier {
    var stopsMockProvider: StopsMockProvider = StopsMock
}
