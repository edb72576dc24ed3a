package com.fensanix.features.tickets.ui.activity

import android.widget.TextView
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: buying: the product categories and topups, and a topup's details. */
@RunWith(RobolectricTestRunner::class)
class TopupsListActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun topupsListOpensATopupsDetails() {
        val list = PuffinJobs.open("/ticketing/topups")
        assertTrue(list is TopupsListActivity)
        val texts = PuffinJobs.texts(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ticket name", "£1.00", "£2.00", "Coverage area", "General area")))

        PuffinJobs.clickRow(list.findViewById(R.id.recycler), "£2.00")
        val details = PuffinJobs.next(list)
        assertTrue(details is TopupDetailsActivity)
        assertEquals("Ticket name", details.findViewById<TextView>(R.id.topup_title).text.toString())
        assertTrue(PuffinJobs.texts(details).toString(), "General area" in PuffinJobs.texts(details))
    }

    @Test
    fun topupLinkOpensItsDetails() {
        val details = PuffinJobs.open("/view-topup/topup-id")
        assertTrue(details is TopupDetailsActivity)
        assertEquals("Ticket name", details.findViewById<TextView>(R.id.topup_title).text.toString())
    }
}
