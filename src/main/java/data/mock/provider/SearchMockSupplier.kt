package data.mock.provider

import data.mock.SearchMock

/**
 * Singleton class, stores a [SearchMockProvider] which is set to default but can be
 * replaced with another provider.
 */
object SearchMockSupplier {
    /**
     * Shared global state: replacing it changes results for all search mock readers.
     */
    var searchMockProvider: SearchMockProvider = SearchMock
}
