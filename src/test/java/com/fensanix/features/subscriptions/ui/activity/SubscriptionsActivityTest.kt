/*
 * Robolectric tests for the subscriptions screen on mock data. They open it through
 * `PuffinJobs.open`, which signs in and follows a deep link. The first two tests tap cancel, find
 * the `CancelDialogFragment` among nested fragments and confirm. They then read the laid-out list
 * for the cancelled status, once directly and once after the activity is recreated. The `@Before`
 * step sets every mock subscription back to `Active`, because the mock outlives each test. The
 * last test logs out and checks that the screen still finishes loading.
 */
package com.fensanix.features.subscriptions.ui.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.fensanix.LaunchActivity
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionStatus
import com.fensanix.features.subscriptions.ui.fragment.CancelDialogFragment
import com.fensanix.locales.str
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.user.di.userComponent
import data.mock.provider.SubscriptionsMockSupplier
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 8: subscriptions: listed, managed, and one cancelled after confirming. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsActivityTest {
    companion object {
        /**
         * Sets up the mocks before the application is created.
         */
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    /** The mock's subscription as it starts: an earlier test may have cancelled it. */
    @Before fun activeSubscription() =
        SubscriptionsMockSupplier.subscriptionsMockProvider.API_SUBSCRIPTIONS.subscriptions.forEach { it.status = SubscriptionStatus.Active }

    /** The cancel sheet, found among the screen's fragments and their children. */
    private fun cancelSheet(screen: SubscriptionsActivity) = screen.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments + it }
        .flatMap { it.childFragmentManager.fragments + it }
        .filterIsInstance<CancelDialogFragment>().single()

    @Test
    fun subscriptionIsListedAndCancelled() {
        val screen = PuffinJobs.open("/subscriptions/")
        assertTrue(screen is SubscriptionsActivity)
        // The message prints every text on the screen when the plan name is missing.
        assertTrue(PuffinJobs.texts(screen).toString(), "Subscription plan" in PuffinJobs.texts(screen))

        // The cancel action has to be fully on screen, not just attached, before it is clicked.
        assertTrue(StartFlow.whollyShown(screen.findViewById(R.id.action_cancel)))
        screen.findViewById<View>(R.id.action_cancel).performClick()
        PuffinJobs.settle()
        // `cancelSheet` looks two fragment levels deep. `single()` fails if the sheet is missing
        // or shown twice.
        val sheet = cancelSheet(screen as SubscriptionsActivity)
        // the sheet asks: confirm, or keep the subscription
        assertTrue(sheet.requireView().findViewById<View>(R.id.action_confirm).isShown)
        // The sheet reuses the id `action_cancel` for its own keep button, and finds it within the
        // sheet's view.
        assertTrue(sheet.requireView().findViewById<View>(R.id.action_cancel).isShown)
        sheet.requireView().findViewById<View>(R.id.action_confirm).performClick()
        PuffinJobs.settle()
        // The list is measured at 1080 px wide so its rows exist, and only visible texts are
        // gathered.
        val shown = PuffinJobs.textsOf(PuffinJobs.laidOut(screen.findViewById(R.id.recycler)))
        assertTrue(shown.toString(), str(R.string.subscriptions_status_cancelled) in shown)
    }

    @Test
    fun theCancelSheetStillCancelsWhenTheScreenIsRecreated() {
        val screen = PuffinJobs.open("/subscriptions/")
        screen.findViewById<View>(R.id.action_cancel).performClick()
        PuffinJobs.settle()
        // Recreates the activity through Robolectric's controller, as a rotation would, with the
        // sheet already open.
        val again = PuffinJobs.recreate(screen) as SubscriptionsActivity
        // The sheet has to be found on the new activity, so it must have been restored from saved
        // state.
        val sheet = cancelSheet(again)
        sheet.requireView().findViewById<View>(R.id.action_confirm).performClick()
        PuffinJobs.settle()
        val shown = PuffinJobs.textsOf(PuffinJobs.laidOut(again.findViewById(R.id.recycler)))
        assertTrue(shown.toString(), str(R.string.subscriptions_status_cancelled) in shown)
    }

    @Test
    fun aSignedOutUserGetsTheScreenDoneLoading() {
        // `signIn` records the terms acceptance and the device id before the logouts below.
        PuffinJobs.signIn() // the terms accepted on this device
        userComponent().userRepository().logout()
        // Each component holds its own user repository, so both are logged out.
        puffinComponent(null).userRepository().logout()
        PuffinJobs.features()
        // Starts from the launcher with a `url` extra, as a deep link would, and follows whichever
        // screens open.
        val screen = StartFlow.follow(
            Intent(ApplicationProvider.getApplicationContext(), LaunchActivity::class.java)
                .putExtra("url", "https://transit-api.example/subscriptions/")
        ).also { PuffinJobs.settle() }
        // The screen must be the subscriptions screen and must not be finishing. Together with the
        // hidden progress bar, this means loading ended.
        assertTrue(screen.javaClass.name, screen is SubscriptionsActivity && !screen.isFinishing)
        // the screen is done loading: the list's flow ended without an uncaught exception
        assertFalse(screen.findViewById<View>(R.id.progress_bar).isShown)
    }
}
