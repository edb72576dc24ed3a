/*
 * Answers coverage requests from CoverageMockSupplier's canned set, and MockApiImpl.preApi gets
 * the first chance to return a response.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.coverage.CoverageApiEmbeds
import com.fensanix.api.features.ticketing.coverage.CoverageApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.CoverageMockSupplier

class MockCoverageApi : CoverageApiService {

    override suspend fun getCoverages(): ApiResponse<SingleHal<CoverageApiEmbeds>> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(SingleHal(CoverageMockSupplier.coverageMockProvider.API_COVERAGES))
    }

    override suspend fun getCoverage(coverageLink: String): ApiResponse<Coverage> {
        MockApiImpl.preApi(coverageLink)?.let { return it }
        // Matches on exact equality of each coverage's self href, so a link that differs only by a
        // trailing slash or query finds nothing.
        val response = CoverageMockSupplier.coverageMockProvider.API_COVERAGES.coverage.find {
            it.links.self.href == coverageLink
        }
        // No match gives ServerError(404) instead of a success.
        return if (response != null) ApiResponse.Success(response) else ApiResponse.ServerError(404)
    }
}
