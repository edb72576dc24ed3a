/*
 * Tests the what's-on screen, reached the way the navigation drawer reaches it: the drawer entry's
 * activity class is wrapped in an Intent, run through StartFlow.follow and settled. The first test
 * counts the event list, scrolls to its last row and follows that row's click into the details
 * screen. The second turns the pager to its second page and filters the attractions by a category
 * view found by its tag.
 */
package com.fensanix.features.attractions.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.fensanix.events.R
import com.fensanix.events.di.eventsComponent
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.user.UserJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
class WhatsOnActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = UserJobs.mock()
    }

    private fun openFromTheDrawer(): WhatsOnActivity {
        // The cast fails the test if the drawer entry is not a FeatureMenuItem, because only that
        // type supplies the activity class used below.
        val entry = eventsComponent().attractionsUiModule().navigationItem() as FeatureMenuItem
        val activity = StartFlow.follow(Intent(ApplicationProvider.getApplicationContext(), entry.activity))
        UserJobs.settle()
        return activity as WhatsOnActivity
    }

    @Test
    fun listsTheEventsAndOpensOne() {
        val activity = openFromTheDrawer()
        val events = activity.findViewById<RecyclerView>(R.id.events)
        // the seven events of this month and the one later this year
        assertEquals(8, events.adapter!!.itemCount)
        // getGlobalVisibleRect returns true only when part of the first row lies on screen.
        assertTrue(events.getChildAt(0).getGlobalVisibleRect(Rect()))
        // A RecyclerView creates view holders only for laid-out positions. Position 7 is the last
        // of the 8 events, so it must be scrolled to first, or the `!!` below fails on null.
        events.scrollToPosition(7)
        UserJobs.settle()
        events.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        // The click's startActivity is only recorded by Robolectric; follow takes the recorded
        // intent and runs it to get the details screen, whose title is "Event 2".
        val details = StartFlow.follow(shadowOf(activity).nextStartedActivity)
        assertEquals("Event 2", details.findViewById<TextView>(R.id.content_title).text.toString())
    }

    @Test
    fun attractionsFilterByCategory() {
        val activity = openFromTheDrawer()
        // Index 1 is the pager's second page, which holds the attractions list.
        activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
        UserJobs.settle()
        val attractions = activity.findViewById<RecyclerView>(R.id.attractions)
        assertEquals(12, attractions.adapter!!.itemCount)
        // "General" is the type of every second attraction
        activity.findViewById<android.view.ViewGroup>(R.id.categories_container).findViewWithTag<View>("General").performClick()
        UserJobs.settle()
        // Filtering the 12 attractions to the type held by every second one leaves 12 / 2 = 6.
        assertEquals(6, attractions.adapter!!.itemCount)
    }
}
