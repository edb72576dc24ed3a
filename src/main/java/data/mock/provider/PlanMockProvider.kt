/*
 * Requires one read-only PlanApiResponseEmbeds value from each implementation, with no default.
 */
package data.mock.provider

import com.fensanix.api.features.network.journeyplanner.PlanApiResponseEmbeds

/**
 * Interface for mocked journey planner API responses.
 */
interface PlanMockProvider {
    val API_PLANS: PlanApiResponseEmbeds
}
