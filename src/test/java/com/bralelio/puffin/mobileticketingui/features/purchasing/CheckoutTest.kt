package com.bralelio.puffin.mobileticketingui.features.purchasing

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.CheckoutActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.failure.DeclineReasonsActivity
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.server.PuffinEndpoints
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class CheckoutTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun aTicketBoughtByCardIsDeclinedUntilThePaymentServiceTakesItThenShowsItsSuccess() {
        val myTickets = SignedIn.myTickets()
        myTickets.findViewById<View>(R.id.add_ticket).performClick()
        val topups = StartFlow.follow(shadowOf(myTickets).nextStartedActivity)
        assertTrue(StartFlow.texts(topups).containsAll(listOf("Day tickets", "Weekly tickets", "Adult single", "£2.50")))

        SignedIn.tap(topups, "Adult single")
        val checkout = StartFlow.follow(shadowOf(topups).nextStartedActivity) as CheckoutActivity
        assertTrue(StartFlow.texts(checkout).containsAll(listOf("Adult single", "£2.50")))
        assertTrue(StartFlow.texts(checkout).any { it.contains("4242") })

        // The payment service answers unpaid: the decline snackbar offers the reasons.
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        SignedIn.until { StartFlow.texts(checkout).contains("Your payment was declined by your bank.") }
        assertTrue(StartFlow.texts(checkout).contains("Your payment was declined by your bank."))
        checkout.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val reasons = StartFlow.follow(shadowOf(checkout).nextStartedActivity)
        assertEquals(DeclineReasonsActivity::class.java, reasons.javaClass)
        assertTrue(StartFlow.texts(reasons).contains(app.getString(R.string.title_decline_payment_reasons)))

        PuffinEndpoints.paying = true
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        SignedIn.until { shadowOf(checkout).peekNextStartedActivity() != null }
        val success = StartFlow.follow(shadowOf(checkout).nextStartedActivity)
        assertEquals(PaymentSuccessActivity::class.java, success.javaClass)
        val bought = TicketDatabase.getInstance(app).allTickets.filter { it.topup?.id == "adult-single" && !it.isExpired }
        assertEquals(2, bought.size)
    }
}
