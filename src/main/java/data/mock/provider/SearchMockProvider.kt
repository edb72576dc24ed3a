/*
 * Implementations supply a single read-only SearchResultsApiEmbeds value, with nothing defaulted.
 */
package data.mock.provider

import com.fensanix.api.features.search.SearchResultsApiEmbeds

/**
 * Interface for mocked search API responses.
 */
interface SearchMockProvider {
    val API_SEARCH: SearchResultsApiEmbeds
}
