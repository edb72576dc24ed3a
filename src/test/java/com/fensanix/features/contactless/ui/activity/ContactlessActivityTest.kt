/*
 * Tests contactless, reached through its drawer entry. After signing in and calling features, the
 * single FeatureMenuItem whose activity is ContactlessActivity is started through
 * StartFlow.follow. The screen must list a card ending in 4242. Clicking that card fills the same
 * recycler with the card's charges, which must include a Market Square journey and the weekly cap.
 */
package com.fensanix.features.contactless.ui.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 5: contactless, from its drawer entry: the tokenised cards, a card's journey charges and its fare cap. */
@RunWith(RobolectricTestRunner::class)
class ContactlessActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun cardsChargesAndFareCaps() {
        PuffinJobs.signIn()
        PuffinJobs.features()
        val entry = frameworkComponent().navigationItems().values.filterIsInstance<FeatureMenuItem>()
            .single { it.activity == ContactlessActivity::class.java }
        // `!!` is needed because a FeatureMenuItem's activity is nullable, and a null one fails
        // here.
        val screen = StartFlow.follow(Intent(ApplicationProvider.getApplicationContext(), entry.activity!!))
        PuffinJobs.settle()
        assertTrue(screen is ContactlessActivity)
        assertTrue(PuffinJobs.texts(screen).toString(), PuffinJobs.texts(screen).any { "4242" in it })

        // The row is clicked by its text, the first one containing "4242".
        PuffinJobs.clickRow(screen.findViewById(R.id.recycler), PuffinJobs.texts(screen).first { "4242" in it })
        PuffinJobs.settle()
        // After the click, the same recycler id holds the charges and must lie entirely on screen.
        assertTrue(StartFlow.whollyShown(screen.findViewById(R.id.recycler)))
        val charges = PuffinJobs.textsOf(PuffinJobs.laidOut(screen.findViewById(R.id.recycler)))
        assertTrue(charges.toString(), charges.any { "Market Square" in it })
        // The charges must show both a journey at Market Square and the weekly fare cap.
        assertTrue(charges.toString(), charges.any { "Weekly cap" in it })
    }
}
