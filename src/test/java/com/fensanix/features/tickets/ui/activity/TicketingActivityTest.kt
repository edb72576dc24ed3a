/*
 * Opens the ticket wallet and ticket pages through deep links and checks what each shows. The
 * wallet lists the active and inactive tickets but not the expired one. An active ticket's page
 * shows its barcode fully on screen, and an expired one says it has expired. An inactive ticket
 * shows its barcode only after activate and confirm. The activation test opens the wallet first,
 * so the tickets are on the device before the details link is opened.
 */
package com.fensanix.features.tickets.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.tickets.ui.adapter.UserTicketListAdapter
import com.fensanix.features.tickets.ui.view.BarcodeView
import com.fensanix.locales.str
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 1: the ticket wallet (active tickets; an expired one on its own page), a ticket's details with its barcode, and activating a ticket. */
@RunWith(RobolectricTestRunner::class)
class TicketingActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun walletListsTheTicketsAndShowsAnActiveOnesBarcode() {
        val wallet = PuffinJobs.open("/view-tickets")
        assertTrue(wallet.javaClass.name, wallet is TicketingActivity)
        // The ids come from the adapter's items rather than the row views, so every listed ticket
        // counts, not only those laid out.
        val list = PuffinJobs.laidOut(wallet.findViewById(R.id.recycler))
        val ids = (list.adapter as UserTicketListAdapter).items.map { it.id }
        // Both tickets must be present and the expired id absent; the id list is the failure
        // message.
        assertTrue(ids.toString(), ids.containsAll(listOf("ticket-active", "ticket-inactive")) && "ticket-expired" !in ids)
        // the sync's refresh shows only when the tickets could not sync
        assertFalse(wallet.findViewById<View>(R.id.button_heartbeat_refresh).isShown)

        val details = PuffinJobs.open("/view-ticket/ticket-active")
        assertTrue(details.javaClass.name, details is TicketDetailsActivity)
        val barcode = details.findViewById<BarcodeView>(R.id.qr_code)
        assertEquals(View.VISIBLE, barcode.visibility)
        // A visible view is not enough: its barcode must also be set.
        assertNotNull(barcode.barcode)
        assertTrue("the barcode is on the screen", StartFlow.whollyShown(barcode))

        // an expired ticket is left out of the wallet; its own page says it has expired
        val expired = PuffinJobs.open("/view-ticket/ticket-expired")
        assertTrue(PuffinJobs.texts(expired).toString(), str(R.string.Ticket_Has_Expired) in PuffinJobs.texts(expired))
    }

    @Test
    fun activatingATicketShowsItsBarcode() {
        PuffinJobs.open("/view-tickets") // the wallet keeps the tickets on the device
        // The inactive ticket, so its page starts with the activate button rather than a barcode.
        val details = PuffinJobs.open("/view-ticket/ticket-inactive")
        assertTrue(details.javaClass.name, details is TicketDetailsActivity)
        val activate = details.findViewById<View>(R.id.action_activate)
        val confirm = details.findViewById<View>(R.id.action_confirm_activation)
        // activate first; its confirm (and cancel) only once activate is tapped
        assertTrue(activate.isShown && !confirm.isShown)
        activate.performClick()
        assertTrue(!activate.isShown && confirm.isShown && details.findViewById<View>(R.id.action_cancel).isShown)
        confirm.performClick()
        // the activated ticket's barcode comes once the activation is answered: a loaded machine may need more rounds
        repeat(4) { if (details.findViewById<View>(R.id.qr_code) == null) PuffinJobs.settle() }
        // Read again after settling, because qr_code can be absent from the view tree until the
        // activation is answered.
        val barcode = details.findViewById<BarcodeView>(R.id.qr_code)
        assertEquals(View.VISIBLE, barcode.visibility)
        assertNotNull(barcode.barcode)
        assertTrue("the barcode is on the screen", StartFlow.whollyShown(barcode))
    }
}
