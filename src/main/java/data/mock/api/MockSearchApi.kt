/*
 * Answers every search with the canned results from SearchMockSupplier wrapped in SingleHal,
 * unless MockApiImpl.preApi() returns a response first.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.search.SearchApiService
import com.fensanix.api.features.search.SearchResultsApiEmbeds

import data.mock.impl.MockApiImpl
import data.mock.provider.SearchMockSupplier

class MockSearchApi : SearchApiService {

    /**
     * Neither searchQuery nor near reaches preApi or affects the result.
     */
    override suspend fun search(searchQuery: String, near: String): ApiResponse<SingleHal<SearchResultsApiEmbeds>> {
        return MockApiImpl.preApi() ?: ApiResponse.Success(SingleHal(SearchMockSupplier.searchMockProvider.API_SEARCH))
    }
}
