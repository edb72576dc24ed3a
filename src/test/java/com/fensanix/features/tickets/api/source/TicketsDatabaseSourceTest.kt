/*
 * Takes one TicketsDatabaseSource, opened on a temporary folder, through its life cycle in order:
 * empty, two tickets saved, one replaced by id, a ticket recorded as notified, then everything
 * cleared. Each step relies on the state the previous one left, so the assertions cannot be
 * reordered.
 */
package com.fensanix.features.tickets.api.source

import data.mock.TicketsMock
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tickets kept on the device: saved, replaced by id, read back whole, and cleared on logout. */
@RunWith(RobolectricTestRunner::class)
class TicketsDatabaseSourceTest {
    /**
     * A fresh folder for each test, deleted afterwards, so the store starts empty.
     */
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun ticketsAreKeptReplacedAndCleared() {
        val source = TicketsDatabaseSource.getInstance(folder.root.path)
        assertFalse(source.userHasTickets())
        source.saveTickets(listOf(TicketsMock.TICKET_ACTIVE, TicketsMock.TICKET_INACTIVE))
        assertEquals(setOf("ticket-active", "ticket-inactive"), source.tickets.map { it.id }.toSet())

        // saving a ticket with the same id replaces it
        val activated = TicketsMock.TICKET_INACTIVE.apply { activationDate = DateTime.now() }
        source.saveTickets(listOf(activated))
        // Still two after saving one: the activated ticket replaced the inactive one instead of
        // adding a third.
        assertEquals(2, source.tickets.size)
        val read = source.getTicket("ticket-inactive")!!
        assertEquals(activated.activationDate!!.millis, read.activationDate!!.millis)
        assertEquals(activated.topup.title, read.topup.title)
        // Fields the activation did not touch are read back as well, here a remaining quantity of
        // 3.
        assertEquals(3, read.remainingQuantity)

        source.saveNotifiedTicket("ticket-active", TicketsMock.TICKET_ACTIVE.expiry)
        assertEquals("ticket-active", source.notifiedTickets.single().first)

        source.clearTickets()
        assertFalse(source.userHasTickets())
        // Clearing drops the notified-ticket records as well as the tickets.
        assertTrue(source.notifiedTickets.isEmpty())
        assertNull(source.getTicket("ticket-active"))
    }
}
