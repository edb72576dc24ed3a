/*
 * Opens the permits deep link and checks three things: that it lands on PermitsActivity, that it
 * shows the coverage-area text, and that its first permit row is fully on screen.
 */
package com.fensanix.features.permits.ui.activity

import com.fensanix.puffin.PuffinJobs
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 7: the user's permits, from the permits link. */
@RunWith(RobolectricTestRunner::class)
class PermitsActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun permitsLinkListsThePermits() {
        val permits = PuffinJobs.open("/permits/")
        assertTrue(permits is PermitsActivity)
        // The message is the full list of texts, so a failure shows what the screen held instead.
        assertTrue(PuffinJobs.texts(permits).toString(), "Coverage area" in PuffinJobs.texts(permits))
        // the list is on screen, below the toolbar
        assertTrue(StartFlow.whollyShown(permits.findViewById<androidx.recyclerview.widget.RecyclerView>(com.fensanix.puffin.R.id.permits).getChildAt(0)))
    }
}
