/*
 * Holds the reassignable config mock provider, which defaults to ConfigMock.
 */
package data.mock.provider

import data.mock.ConfigMock

object ConfigMockSupplier {
    var configMockProvider: ConfigMockProvider =
        ConfigMock
}
