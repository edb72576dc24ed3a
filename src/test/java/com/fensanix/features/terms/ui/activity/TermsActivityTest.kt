/*
 * Checks the terms gate. A rewards link first shows TermsActivity with the mock terms. Accepting
 * them records the accepted flag and version and forwards to the rewards screen. The second test
 * accepts the terms up front and opens the reader from the terms module's about item, using a
 * plain activity only as the click's view context.
 */
package com.fensanix.features.terms.ui.activity

import android.view.View
import android.widget.TextView
import com.fensanix.features.rewards.ui.activity.RewardsActivity
import com.fensanix.user.R
import com.fensanix.user.UserJobs
import com.fensanix.user.di.userComponent
import data.mock.TermsMock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
class TermsActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = UserJobs.mock()
    }

    @Test
    fun linksWaitForTheTermsToBeAccepted() {
        val activity = UserJobs.open("/rewards")
        assertTrue(activity is TermsActivity)
        // The flag must start false, so the later true can only come from the accept click.
        assertFalse(userComponent().termsPreference().accepted)
        assertEquals(TermsMock.API_TERMS.text, activity.findViewById<TextView>(R.id.terms_text).text.toString())

        activity.findViewById<View>(R.id.accept_terms).performClick()
        UserJobs.settle()
        assertTrue(userComponent().termsPreference().accepted)
        // The version is stored as text and compared with the string 1.
        assertEquals("1", userComponent().termsPreference().version)
        // the link goes on where it was headed
        val forward = shadowOf(activity).nextStartedActivity
        assertTrue(StartFlow.follow(forward) is RewardsActivity)
    }

    @Test
    fun termsCanBeRead() {
        UserJobs.acceptTerms()
        // A plain activity built and set up by Robolectric gives the view an activity context; the
        // started reader is then read from that activity's shadow.
        val view = View(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        // single() fails unless the module offers exactly one about item, and listener!! fails if
        // that item has no click listener.
        userComponent().termsUiModule().aboutItem().single().listener!!.onClick(view)
        val reader = StartFlow.follow(shadowOf(view.context as android.app.Activity).nextStartedActivity)
        UserJobs.settle()
        assertTrue(reader is ViewTermsActivity)
        assertEquals(TermsMock.API_TERMS.text, reader.findViewById<TextView>(R.id.terms_text).text.toString())
    }
}
