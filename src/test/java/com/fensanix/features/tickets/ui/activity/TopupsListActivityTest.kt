/*
 * Follows the buying screens through deep links. The topups list shows prices and areas; a
 * category row opens another TopupsListActivity set by its href extra, and a price row opens that
 * topup's details. Both category link forms land on the same href, and the operator header on a
 * category list opens the operator's details. The last test drives TopupListAdapter directly,
 * setting its data, location and expanded flag, to check that a category appears once among the
 * nearest and once in the full list.
 */
package com.fensanix.features.tickets.ui.activity

import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.tickets.ui.adapter.TopupListAdapter
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import data.mock.OperatorMock
import data.mock.TopupsMock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 2: buying: the product categories and topups, a topup's details and the product links; job 11: operator details. */
@RunWith(RobolectricTestRunner::class)
class TopupsListActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun topupsListOpensATopupsDetails() {
        val list = PuffinJobs.open("/ticketing/topups")
        assertTrue(list is TopupsListActivity)
        val texts = PuffinJobs.textsOf(PuffinJobs.laidOut(list.findViewById(R.id.recycler)))
        assertTrue(texts.toString(), texts.containsAll(listOf("Ticket name", "£1.00", "£2.00", "Coverage area", "General area")))

        // Rows are matched by their text; Category picks the category row rather than a topup.
        PuffinJobs.clickRow(list.findViewById(R.id.recycler), "Category")
        val category = PuffinJobs.next(list)
        assertTrue(category is TopupsListActivity)
        // The category screen is the same activity, told what to show only by the href extra,
        // which here ends with a slash.
        assertEquals("/ticketing/topups/category/", category.intent.getStringExtra("href"))

        // The recycler is looked up on the first list again, which stays in place after the
        // category screen starts.
        PuffinJobs.clickRow(list.findViewById(R.id.recycler), "£2.00")
        val details = PuffinJobs.next(list)
        assertTrue(details is TopupDetailsActivity)
        assertEquals("Ticket name", details.findViewById<TextView>(R.id.topup_title).text.toString())
        assertTrue(StartFlow.whollyShown(details.findViewById(R.id.proceed)))
        assertTrue(PuffinJobs.texts(details).toString(), "General area" in PuffinJobs.texts(details))
    }

    @Test
    fun categoryAndProductLinksOpenTheirTopupsAndItsOperator() {
        for (link in listOf("/ticketing/topups/category", "/app/view-product-category/category")) {
            val list = PuffinJobs.open(link)
            assertTrue(link, list is TopupsListActivity)
            // The link is the failure message, naming which form went wrong; unlike the row click
            // above, these give the href without a trailing slash.
            assertEquals(link, "/ticketing/topups/category", list.intent.getStringExtra("href"))
            val texts = PuffinJobs.textsOf(PuffinJobs.laidOut(list.findViewById(R.id.recycler)))
            assertTrue(texts.toString(), "£2.00" in texts)
        }
        val product = PuffinJobs.open("/app/view-product/topup-2")
        assertTrue(product is TopupDetailsActivity)
        assertTrue(PuffinJobs.texts(product).toString(), "General area" in PuffinJobs.texts(product))

        // job 11: the operator's header on its topups opens the operator's details
        val list = PuffinJobs.open("/ticketing/topups/category")
        // operator_details is found inside the laid-out recycler, so the header is one of the
        // list's views.
        PuffinJobs.laidOut(list.findViewById(R.id.recycler)).findViewById<View>(R.id.operator_details).performClick()
        val operator = PuffinJobs.next(list)
        assertTrue(operator is OperatorDetailsActivity)
        // The operator's name is checked as the activity title, not as a text view.
        assertEquals("Mock Operator", operator.title.toString())
        assertEquals(OperatorMock.OPERATOR.blurb, operator.findViewById<TextView>(R.id.operator_description).text.toString())
    }

    @Test
    fun aLocationListsEachCategoryOnceBelowTheNearest() {
        val list = PuffinJobs.open("/ticketing/topups")
        val recycler = list.findViewById<RecyclerView>(R.id.recycler)
        // a region's categories, with no operator, and a location fix: the nearest categories
        // first, then the expand row and every category
        (recycler.adapter as TopupListAdapter).apply {
            // Favourites and topups are emptied, so the single category is the only source of a
            // Category text.
            setTopups(_favourites = emptyList(), _topups = emptyList(), _categories = listOf(TopupsMock.TOPUP_CATEGORY))
            locationFilter = Location("gps").apply { latitude = 55.6; longitude = -2.8 }
            // Expanded, the adapter adds the whole category list after the nearest ones.
            isExpanded = true
            // The adapter's fields were changed directly, so the whole list is redrawn before it
            // is laid out.
            notifyDataSetChanged()
        }
        val texts = PuffinJobs.textsOf(PuffinJobs.laidOut(recycler))
        // the one category: once among the nearest, once in the whole list
        assertEquals(texts.toString(), 2, texts.count { it == "Category" })
    }
}
