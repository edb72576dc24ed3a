/*
 * Drives the disruptions feature end to end under Robolectric. From the started app it finds the
 * drawer row whose menu item opens DisruptionsActivity and clicks it. It then checks the list
 * screen's toolbar contrast, layout and rows, clicks one alert's row, and checks that the next
 * activity is again DisruptionsActivity, now titled as a detail screen and showing that alert's
 * text. Each step reads the activity that MooseJobs.next returned after the step before it, so the
 * steps must run in this order.
 */
package com.fensanix.features.disruptions

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.disruptions.ui.activity.DisruptionsActivity
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.util.resolveColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 8: the disruptions list from the drawer, and one disruption's detail from its row. */
@RunWith(RobolectricTestRunner::class)
class DisruptionsActivityTest {
    companion object {
        /**
         * Runs once before any test in the class.
         */
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun listsCurrentAndPlannedDisruptionsAndOpensOne() {
        val start = MooseJobs.start()
        val drawer = start.findViewById<RecyclerView>(com.fensanix.framework.R.id.drawer_list)
        // Only FeatureMenuItem entries are kept. Their index is later used directly as the adapter
        // position, so the drawer's rows must follow the same order as these feature items.
        val items = (drawer.adapter as MenuAdapter).menuItems.values.filterIsInstance<FeatureMenuItem>()
        val row = items.indexOfFirst { it.activity == DisruptionsActivity::class.java }
        // indexOfFirst gives -1 when no item opens DisruptionsActivity. The message lists every
        // item's activity, so a failure shows which screens the drawer did offer.
        assertTrue(items.map { it.activity }.toString(), row >= 0)
        // laidOut is applied before asking for a view holder, because
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out view.
        MooseJobs.laidOut(drawer).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val list = MooseJobs.next(start)
        assertTrue(list is DisruptionsActivity)
        // the drawer's icon (tinted text_brand_primary) shows on its bar
        val bar = list.findViewById<View>(com.fensanix.framework.R.id.default_toolbar).background as ColorDrawable
        // Requires a contrast ratio of at least 3.0 between the resolved brand text colour and the
        // toolbar's colour. The cast to ColorDrawable requires the bar's background to be a plain
        // colour.
        assertTrue(ColorUtils.calculateContrast(com.fensanix.framework.R.attr.text_brand_primary.resolveColor(list), bar.color) >= 3.0)

        val recycler = list.findViewById<RecyclerView>(R.id.recycler)
        // the list shows whole within the window, its first row in view
        assertTrue(StartFlow.whollyShown(recycler))
        // childCount > 0 is checked first so getChildAt(0) is never called on an empty list.
        // getGlobalVisibleRect returns true when some part of that row is on screen.
        assertTrue(recycler.childCount > 0 && recycler.getChildAt(0).getGlobalVisibleRect(Rect()))
        val rows = MooseJobs.rows(recycler)
        // The current-section heading is itself one of the rows. It is compared against the string
        // resource, not a literal.
        assertTrue(rows.toString(), list.getString(R.string.disruptions_current) in rows)
        assertTrue(rows.toString(), "Disruption alert for Stop 1" in rows)
        assertTrue(rows.toString(), "Network disruption alert" in rows)
        // resolved and past alerts are not listed
        assertFalse(rows.toString(), "Disruption alert for Stop 2" in rows)

        // Only rows attached as children are searched, so the alert must be among the laid-out
        // rows; first throws if it is not.
        val alert = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { "Disruption alert for Stop 1" in MooseJobs.texts(it) }
        alert.performClick()
        val detail = MooseJobs.next(list)
        assertTrue(detail is DisruptionsActivity)
        // The list and the detail use the same activity class, so the title is what tells the
        // detail apart.
        assertEquals(detail.getString(R.string.disruption_detail_title), detail.title)
        val texts = MooseJobs.texts(detail)
        assertTrue(texts.toString(), texts.any { "This is a mock disruption for Stop 1" in it })
    }
}
