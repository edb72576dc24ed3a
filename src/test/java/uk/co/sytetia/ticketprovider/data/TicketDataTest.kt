/*
 * Tests the ticket data path: built-in data loaded by StringTicketUpdater into TicketsDB and found
 * by four codes, and Ticket's header text. It also tests that LocalTicketUpdater returns only
 * sections newer than the given times, and none when an entry fails to read.
 */
package uk.co.sytetia.ticketprovider.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.sytetia.ticketprovider.tickets.Ticket

@RunWith(RobolectricTestRunner::class)
class TicketDataTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun loadsBuiltInTicketsAndFindsOneByItsCodes() {
        TicketsDB._Instance = null // the singleton outlives a test: an earlier one's holds that test's database
        val db = TicketsDB.getInstance(context)
        val updater = StringTicketUpdater(JsonTicketParser(), context)
        val fresh = updater.getTickets(db.updateTimes)
        db.updateTickets(fresh.getValue("tickets").Tickets, fresh.getValue("tickets").UpdateTime)
        db.updateEntitlements(fresh.getValue("entitlements").Tickets, fresh.getValue("entitlements").UpdateTime)
        // With 101 as the last code a stored ticket matches; with 104, none does.
        assertEquals(listOf("Adult 3 Month", "null", "Month"), db.getTicket(137, 22, 0, 101).toList())
        assertNull(db.getTicket(137, 22, 0, 104))
        // Once the data is stored, no section is newer than the database's times, so nothing is
        // returned.
        assertEquals(emptySet<String>(), updater.getTickets(db.updateTimes).keys)
    }

    @Test
    fun headerKeepsPlainTextBeforeColouredText() {
        // The #FF0000 code drops out and Day stays.
        assertEquals("Adult Day", Ticket().apply { TicketName = "Adult #FF0000Day" }.headerText)
    }

    @Test
    fun localDataGivesOnlyNewerWholeSections() {
        fun load(tickets: String) = LocalTicketUpdater(JsonTicketParser(), context, """{"tickets_section": {"updated": "2",
            "tickets": [{"name": "A", "length_type": "Day", "o_id": 1, "typ": 2, "ptyp": 3, "cpicc": 4}$tickets]},
            "entitlements_section": {"updated": "1", "entitlements": [{"name": "E", "o_id": 1, "typ": 2, "ptyp": 3}]}}""".byteInputStream())
            .getTickets(hashMapOf("tickets" to "1", "entitlements" to "1"))
        // The tickets section, updated 2 against a stored 1, is returned; entitlements, 1 against
        // 1, is not.
        assertEquals(setOf("tickets"), load("").keys)
        assertEquals(emptySet<String>(), load(""", {"name": "B", "o_id": 1}""").keys) // a broken entry: nothing half-read
    }
}
