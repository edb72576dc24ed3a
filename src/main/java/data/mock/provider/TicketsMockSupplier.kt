package data.mock.provider

import data.mock.TicketsMock

/**
 * Class to provide mocked API responses for Tickets api
 */
object TicketsMockSupplier {
    /**
     * Reassign to swap the Tickets mocks; every later reader sees the replacement.
     */
    var ticketsMockProvider: TicketsMockProvider = TicketsMock
}
