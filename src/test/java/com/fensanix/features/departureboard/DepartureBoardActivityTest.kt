/*
 * Tests the departure board, started from DeparturesUiModule's intent for STOP_1, the same builder
 * used by the stop sheet and favourites; the terms are accepted before each launch. One test
 * checks the stop name, the first visible row and the eight visits with their destinations and
 * times. The other treats the toolbar star as the test's tap and checks that its title switches
 * from add to remove after settling.
 */
package com.fensanix.features.departureboard

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.departureboard.di.DeparturesUiModule
import com.fensanix.features.departureboard.ui.activity.DepartureBoardActivity
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import data.mock.StopsMock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 7: a stop's departure board, opened the way the stop sheet and the favourites open it. */
@RunWith(RobolectricTestRunner::class)
class DepartureBoardActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun showsTheStopAndItsDepartures() {
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = MooseJobs.launch(
            MooseJobs.module<DeparturesUiModule>().createDepartureBoardIntent(app, StopsMock.STOP_1.href)
        )
        // Building the intent through the module must lead to a DepartureBoardActivity.
        assertTrue(activity is DepartureBoardActivity)
        val texts = MooseJobs.texts(activity)
        assertTrue(texts.toString(), "Stop Name" in texts)
        // the first departures are inside the window, below the stop
        val list = activity.findViewById<RecyclerView>(R.id.visits)
        // childCount > 0 is checked first, so getChildAt(0) is never passed null.
        assertTrue(list.childCount > 0 && StartFlow.whollyShown(list.getChildAt(0)))
        // rows holds the list's row texts, which are searched for a destination and a time.
        val rows = MooseJobs.rows(activity.findViewById<RecyclerView>(R.id.visits))
        // the mock's eight visits, with their destinations and times
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.visits).adapter!!.itemCount)
        assertTrue(rows.toString(), "Destination" in rows)
        assertTrue(rows.toString(), "12:15" in rows)
    }

    @Test
    fun theStarFollowsATapAtOnce() {
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = MooseJobs.launch(
            MooseJobs.module<DeparturesUiModule>().createDepartureBoardIntent(app, StopsMock.STOP_1.href)
        ) as BaseActivity
        val menu = activity.toolbar!!.menu
        val star = menu.findItem(R.id.action_favorite)
        // The stop is not yet a favourite, so the star first offers to add it.
        assertEquals(activity.getString(R.string.access_add_fav_stop), star.title.toString())
        // performIdentifierAction runs the menu item as a tap would, with no flags.
        menu.performIdentifierAction(R.id.action_favorite, 0)
        MooseJobs.settle()
        // After settling, the title must offer removal, showing that the stop was saved as a
        // favourite.
        assertEquals(activity.getString(R.string.access_remove_fav_stop), star.title.toString())
    }
}
