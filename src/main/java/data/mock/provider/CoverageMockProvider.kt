package data.mock.provider

import com.fensanix.api.features.ticketing.coverage.CoverageApiEmbeds

/**
 * The coverage areas for the mock coverage service.
 */
interface CoverageMockProvider {
    val API_COVERAGES: CoverageApiEmbeds
}
