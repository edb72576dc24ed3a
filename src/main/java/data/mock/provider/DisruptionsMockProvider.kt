/*
 * Implementations supply two read-only payloads, a single DisruptionAlert and a
 * DisruptionsApiResponseEmbeds, and neither has a default.
 */
package data.mock.provider

import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.disruptions.DisruptionsApiResponseEmbeds

/**
 * Interface for mocked disruptions API responses: one alert and the list of alerts.
 */
interface DisruptionsMockProvider {
    val API_DISRUPTION: DisruptionAlert
    val API_DISRUPTIONS: DisruptionsApiResponseEmbeds
}
