/*
 * Global mutable slot for the user preference provider, UserPreferenceMock unless reassigned.
 */
package data.mock.provider

import data.mock.UserPreferenceMock

object UserPreferenceMockSupplier {
    var userPreferenceMockProvider: UserPreferenceMockProvider = UserPreferenceMock
}
