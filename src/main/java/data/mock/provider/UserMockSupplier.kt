package data.mock.provider

import data.mock.UserMock

/**
 * Class to provide mocked API responses for User api
 */
object UserMockSupplier {
    /**
     * Reassign to swap the User mocks; every later reader sees the replacement.
     */
    var userMockProvider: UserMockProvider = UserMock
}
