/*
 * Requires one read-only TopupsApiResponse value from each implementation.
 */
package data.mock.provider

import com.fensanix.api.features.ticketing.tickets.TopupsApiResponse

/**
 * The topups on sale for the mock topups service.
 */
interface TopupsMockProvider {
    val API_TOPUPS: TopupsApiResponse
}
