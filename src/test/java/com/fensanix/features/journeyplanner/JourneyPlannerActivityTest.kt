package com.fensanix.features.journeyplanner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Job 4: a journey plan from its deep link (/journey-plan/from/to): the results, then a plan's steps, its map
 * and its fares.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyPlannerActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun searchesShowsTheResultsAndOpensAPlan() {
        val activity = MooseJobs.open("/journey-plan/50.7287,-1.984/50.7227,-1.9724")
        assertTrue(activity.javaClass.name, activity is JourneyPlannerActivity)

        val plans = activity.findViewById<RecyclerView>(R.id.plans)
        val rows = MooseJobs.rows(plans)
        assertTrue(rows.toString(), "Bus Line 1" in rows)

        MooseJobs.laidOut(plans).findViewHolderForAdapterPosition(
            (0 until plans.adapter!!.itemCount).first { plans.adapter!!.getItemViewType(it) == plans.adapter!!.getItemViewType(0) }
        )!!.itemView.performClick()
        MooseJobs.settle()

        val steps = activity.findViewById<RecyclerView>(R.id.plan)
        val stepRows = MooseJobs.rows(steps)
        assertTrue(stepRows.toString(), stepRows.any { "Take Bus Line 1 from Stop Name" in it })
        assertTrue(stepRows.toString(), stepRows.any { "Get off at Stop 2 Name" in it })

        // the fares dialog: one group per passenger class, from its cheapest fare
        activity.findViewById<View>(R.id.fares_container).performClick()
        MooseJobs.settle()
        val fares = MooseJobs.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(fares.toString(), "Adult" in fares)
        assertTrue(fares.toString(), fares.any { "2.50" in it })
    }
}
