/*
 * Requires each implementation to supply one read-only Journey value, with no default.
 */
package data.mock.provider

import com.fensanix.api.features.network.linejourney.Journey

/**
 * Interface for mocked line journey API responses.
 */
interface JourneyMockProvider {
    val API_JOURNEY: Journey
}
