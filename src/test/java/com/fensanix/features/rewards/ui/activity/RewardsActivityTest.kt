/*
 * Accepts the terms, opens the rewards deep link and checks that the list holds the two rewards
 * and is visible. It then taps the second row and follows the started intent to its details
 * screen. The order matters: TermsActivityTest shows that the same link opens the terms screen
 * while the terms are unaccepted.
 */
package com.fensanix.features.rewards.ui.activity

import android.graphics.Rect
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.events.R
import com.fensanix.features.attractions.ui.activity.WhatsOnDetailsActivity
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
class RewardsActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = UserJobs.mock()
    }

    @Test
    fun listsTheRewardsAndOpensOne() {
        UserJobs.acceptTerms()
        val activity = UserJobs.open("/rewards")
        assertTrue(activity is RewardsActivity)
        val list = activity.findViewById<RecyclerView>(R.id.rewards)
        // Two items, matching the two reward texts checked on the next line.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(StartFlow.texts(activity).containsAll(listOf("Reward 1", "Reward 2")))
        // the list fills the screen below the toolbar
        assertTrue(list.getChildAt(1).getGlobalVisibleRect(Rect()))

        // Position 1 is the second row, which is why the details title checked below is Reward 2.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Under Robolectric the click only records the intent on the shadow; StartFlow.follow
        // turns it into the next activity to inspect.
        val details = StartFlow.follow(shadowOf(activity).nextStartedActivity)
        assertTrue(details is WhatsOnDetailsActivity)
        assertEquals("Reward 2", details.findViewById<TextView>(R.id.content_title).text.toString())
    }
}
