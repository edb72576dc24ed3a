/*
 * Provides two coverage fixtures and the coverage list that wraps them. The first has a long
 * description and both a self link and an area link. The second has only a self link, with no
 * area. Each fixture getter creates a new Coverage on every read. API_COVERAGES builds its
 * two-item list once, on first access, and returns that same list afterwards.
 */
package data.mock

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.coverage.CoverageApiEmbeds
import com.fensanix.api.features.ticketing.coverage.CoverageLinks

import data.mock.provider.CoverageMockProvider

/* Coverage */
internal object CoverageMock : CoverageMockProvider {

    /**
     * The description is one sentence repeated three times, which gives a long text.
     */
    val COVERAGE_1 get() = Coverage(
        id = "coverage-1",
        name = "Coverage area",
        description = "This is a mock coverage area that spans over a given area on the map. " +
                "This is a mock coverage area that spans over a given area on the map. " +
                "This is a mock coverage area that spans over a given area on the map.",
        colors = Colours(
            background = "#DE4D86",
            foreground = "#000000"
        ),
        links = CoverageLinks(
            self = Link("/ticketing/coverage/coverage-1"),
            area = Link("/ticketing/coverage/coverage-1/area")
        )
    )

    /**
     * Only the self link is set here, so area keeps whatever default CoverageLinks gives it.
     */
    val COVERAGE_2 get() = Coverage(
        id = "coverage-2",
        name = "General area",
        description = "This is a general area coverage with no defined area shape",
        colors = Colours(
            background = "#1dd587",
            foreground = "#000000"
        ),
        links = CoverageLinks(
            self = Link("/ticketing/coverage/coverage-2")
        )
    )

    /**
     * The list order is COVERAGE_1 first, then COVERAGE_2.
     */
    override val API_COVERAGES by lazy {
        CoverageApiEmbeds(
            coverage = arrayListOf(
                COVERAGE_1,
                COVERAGE_2
            )
        )
    }
}
