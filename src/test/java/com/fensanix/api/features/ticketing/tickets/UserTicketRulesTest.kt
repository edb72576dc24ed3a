/*
 * Checks ticket rules on TicketsMock's tickets: status from activation and expiry, availability
 * depending on a current word of the day, and the order UserTicketComparator gives.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.puffin.util.UserTicketComparator
import data.mock.TicketsMock
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ticket rules: validity, the word of the day and the wallet's order. */
@RunWith(RobolectricTestRunner::class)
class UserTicketRulesTest {

    @Test
    fun statusFollowsActivationAndExpiry() {
        assertEquals(TicketStatus.ACTIVE, TicketsMock.TICKET_ACTIVE.statusForTicket)
        assertEquals(TicketStatus.INACTIVE, TicketsMock.TICKET_INACTIVE.statusForTicket)
        assertEquals(TicketStatus.EXPIRED, TicketsMock.TICKET_EXPIRED.statusForTicket)
        // activated but past its expiry counts as expired, not active
        val lapsed = TicketsMock.TICKET_ACTIVE.apply { expiry = DateTime.now().minusSeconds(1) }
        assertFalse(lapsed.isActivated())
        assertEquals(TicketStatus.EXPIRED, lapsed.statusForTicket)
    }

    @Test
    fun activeTicketNeedsTodaysWord() {
        val ticket = TicketsMock.TICKET_ACTIVE
        assertEquals("PUFFIN", ticket.currentWord!!.word)
        assertTrue(ticket.isAvailable)
        // A word valid from three to two days ago has ended, so the active ticket has no current
        // word and is unavailable.
        ticket.embeds.wordsOfTheDay = arrayListOf(Word(DateTime.now().minusDays(3), DateTime.now().minusDays(2), "OLD"))
        assertFalse(ticket.isAvailable)
        // an inactive ticket needs no word
        assertTrue(TicketsMock.TICKET_INACTIVE.apply { embeds.wordsOfTheDay = arrayListOf() }.isAvailable)
    }

    @Test
    fun walletOrderIsActiveThenInactiveThenExpired() {
        val soon = TicketsMock.TICKET_INACTIVE.apply { id = "soon"; expiry = DateTime.now().plusDays(1) }
        val later = TicketsMock.TICKET_INACTIVE
        // The input list is the exact reverse of the expected order. A pass therefore shows the
        // comparator puts active first, then the inactive ticket expiring within a day ahead of
        // the other inactive one, then expired.
        val sorted = listOf(TicketsMock.TICKET_EXPIRED, later, soon, TicketsMock.TICKET_ACTIVE).sortedWith(UserTicketComparator())
        assertEquals(listOf("ticket-active", "soon", "ticket-inactive", "ticket-expired"), sorted.map { it.id })
    }
}
