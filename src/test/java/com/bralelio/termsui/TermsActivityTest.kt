/*
 * Opens the terms screen through StartFlow.follow. It checks that the screen shows text from the
 * current terms and that the accept button stays hidden, so there is nothing to accept on this
 * route.
 */
package com.bralelio.termsui

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralelio.user.R
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TermsActivityTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    @Test
    fun termsShowTheServersCurrentTextWithNothingToAccept() {
        val terms = StartFlow.follow(Intent(ApplicationProvider.getApplicationContext(), TermsActivity::class.java))
        // any with contains is used because the phrase sits inside a longer paragraph of the terms
        // text, not in a text of its own.
        assertTrue(StartFlow.texts(terms).any { it.contains("valid on Borders Buses services only") })
        assertEquals(View.GONE, terms.findViewById<View>(R.id.accept_button).visibility)
    }
}
