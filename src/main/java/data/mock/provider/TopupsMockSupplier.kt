package data.mock.provider

import data.mock.TopupsMock

/**
 * Class to provide mocked API responses for Topups api
 */
object TopupsMockSupplier {
    /**
     * Reassign to swap the Topups mocks; every later reader sees the replacement.
     */
    var topupsMockProvider: TopupsMockProvider = TopupsMock
}
