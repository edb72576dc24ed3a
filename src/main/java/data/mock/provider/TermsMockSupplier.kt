package data.mock.provider

import data.mock.TermsMock

/**
 * Class to provide mocked API responses for Terms api
 */
object TermsMockSupplier {
    /**
     * Reassign to swap the Terms mocks; every later reader sees the replacement.
     */
    var termsMockProvider: TermsMockProvider = TermsMock
}
