/*
 * Builds AboutActivity with the journey planner turned off and reads the drawer's MenuAdapter. It
 * checks that the disabled feature is left out, that feature rows keep their order values
 * ascending, and that clicking a row other than About starts that feature's activity.
 */
package com.fensanix.framework.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.CoreJobs
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.framework.R
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = CoreJobs.mock()
    }

    @Test
    fun drawerListsTheEnabledFeaturesAndOpensThem() {
        CoreJobs.config("journeyPlanner" to false)
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        CoreJobs.settle()
        val list = activity.findViewById<RecyclerView>(R.id.drawer_list)
        // Only FeatureMenuItem values are kept. Their index in this list is used as the adapter
        // position below, so the map's value order must match the rows.
        val items = (list.adapter as MenuAdapter).menuItems.values.filterIsInstance<FeatureMenuItem>()
        val screens = items.map { it.activity }
        assertTrue(AboutActivity::class.java in screens)
        assertFalse(JourneyPlannerActivity::class.java in screens)
        // the rows are in the items' order, and a row opens its feature
        assertEquals(items.map { it.order }.sorted(), items.map { it.order })
        // The list is measured and laid out at 800 by 4000 so that enough rows exist for
        // findViewHolderForAdapterPosition to return a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 4000)
        // A feature other than About is picked, since About is the screen already open.
        val other = items.indexOfFirst { it.activity != AboutActivity::class.java }
        list.findViewHolderForAdapterPosition(other)!!.itemView.performClick()
        assertEquals(items[other].activity!!.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
