/*
 * Two payloads are required: API_USER_TICKETS as bare embeds and API_USER_PERMITS wrapped in
 * SingleHal; neither has a default.
 */
package data.mock.provider

import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.permits.PermitsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds

/**
 * The user's tickets and permits for the mock ticketing service.
 */
interface TicketsMockProvider {
    val API_USER_TICKETS: TicketsApiEmbeds

    val API_USER_PERMITS: SingleHal<PermitsApiEmbeds>
}
