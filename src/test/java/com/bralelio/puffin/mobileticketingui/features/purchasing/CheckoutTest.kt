/*
 * Buys an Adult single from the checkout reached by SignedIn.checkout, first with a saved card and
 * then with Google Pay. The server declines payment until PuffinEndpoints.paying is set, so the
 * card test passes through the decline snackbar and the reasons screen before it succeeds. The
 * Google Pay test enables the feature, picks options in the card sheet through choose and supplies
 * the wallet's PaymentData. Both tests end by counting the unexpired adult-single tickets in
 * TicketDatabase.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.config.AppModule
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.CheckoutActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.sheet.SelectCardSheet
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.failure.DeclineReasonsActivity
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.Wallet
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
import uk.co.bordersbuses.server.StandInServer
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class CheckoutTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() {
        // Wallet.standIn's fields are static and outlive a test, so both are reset here after the
        // Google Pay test sets them.
        Wallet.standIn.readyToPay = false
        Wallet.standIn.paymentData = null
        EarlierProcess.end()
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Change payment, then the card shown as [card] in the sheet. */
    private fun choose(checkout: CheckoutActivity, card: String) {
        checkout.findViewById<View>(R.id.change_payment).performClick()
        // The sheet is added by a fragment transaction; settling runs it, otherwise the lookup by
        // the "card-select" tag finds nothing and the cast throws.
        StartFlow.settle()
        val sheet = checkout.supportFragmentManager.findFragmentByTag("card-select") as SelectCardSheet
        // The search is limited to the sheet's view, so a matching text on the checkout behind it,
        // such as the current card, is never tapped instead.
        SignedIn.tap(checkout, card, sheet.requireView())
    }

    @Test
    fun aTicketBoughtByCardIsDeclinedUntilThePaymentServiceTakesItThenShowsItsSuccess() {
        val checkout = SignedIn.checkout()
        assertTrue(StartFlow.texts(checkout).containsAll(listOf("Adult single", "£2.50")))
        assertTrue(StartFlow.texts(checkout).any { it.contains("4242") })

        // The payment service answers unpaid: the decline snackbar offers the reasons.
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        // The first confirm reaches the server while paying is still false, so it is declined.
        SignedIn.until { StartFlow.texts(checkout).contains("Your payment was declined by your bank.") }
        assertTrue(StartFlow.texts(checkout).contains("Your payment was declined by your bank."))
        // The snackbar's action button carries the Material library's own id.
        checkout.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val reasons = StartFlow.follow(shadowOf(checkout).nextStartedActivity)
        assertEquals(DeclineReasonsActivity::class.java, reasons.javaClass)
        assertTrue(StartFlow.texts(reasons).contains(app.getString(R.string.title_decline_payment_reasons)))
        assertTrue(StartFlow.whollyShown(reasons.findViewById(R.id.decline_customer_services_button)))

        // From here the server answers paid; the flag stays set for the rest of the test.
        PuffinEndpoints.paying = true
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        // peek leaves the intent queued, so the next line can still take it.
        SignedIn.until { shadowOf(checkout).peekNextStartedActivity() != null }
        val success = StartFlow.follow(shadowOf(checkout).nextStartedActivity)
        assertEquals(PaymentSuccessActivity::class.java, success.javaClass)
        assertTrue(listOf(R.id.ticket_activate_now, R.id.view_tickets).all { StartFlow.whollyShown(success.findViewById(it)) })
        val bought = TicketDatabase.getInstance(app).allTickets.filter { it.topup?.id == "adult-single" && !it.isExpired }
        // The declined attempt must add no ticket, so two means exactly one new adult single on
        // top of the one the account already holds.
        assertEquals(2, bought.size)
    }

    @Test
    fun googlePayOnceTheWalletIsReadyPaysWithItsTokenAndShowsTheSuccess() {
        // Google Pay is a feature of the config (off in the shipped one), and the wallet must say it can pay.
        AppModule.getInstance().isEnabled = true
        // Both the feature flag and the wallet's readiness are set before the checkout is opened.
        Wallet.standIn.readyToPay = true
        val checkout = SignedIn.checkout()
        // The expired card, chosen first, says so in words that read on the bubble's fill.
        choose(checkout, "•••• 4444 expires 01/20")
        val bubble = checkout.findViewById<TextView>(R.id.status_bubble)
        assertTrue(StartFlow.whollyShown(bubble) && bubble.text == "Expired")
        // The text must reach a contrast ratio of at least 3.0 against the bubble's fill;
        // calculateContrast throws if that fill is translucent, and the fill must be a single
        // colour for color!! to hold.
        assertTrue(ColorUtils.calculateContrast(bubble.currentTextColor, (bubble.background as GradientDrawable).color!!.defaultColor) >= 3.0)
        // formatDisplay gives the exact text the sheet shows for the Google Pay option, so the tap
        // matches it without a hard-coded string.
        choose(checkout, SelectCardSheet.GOOGLE_PAY_CARD.formatDisplay(app).toString())
        assertTrue(StartFlow.texts(checkout).contains(SelectCardSheet.GOOGLE_PAY_CARD.formatDisplay(app).toString()))

        // The wallet hands back the gateway's card token, as the payment sheet does.
        Wallet.standIn.paymentData = PaymentData("""{"id":"tok_gpay","object":"token","type":"card","created":1700000000,
            "livemode":false,"used":false,"card":{"id":"card_gpay","object":"card","brand":"Visa","last4":"1881","exp_month":12,"exp_year":2030}}""")
        // The wallet now returns the card token set above, and the server takes payment, so this
        // confirm succeeds on the first try.
        PuffinEndpoints.paying = true
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        SignedIn.until { shadowOf(checkout).peekNextStartedActivity() != null }
        assertEquals(PaymentSuccessActivity::class.java, StartFlow.follow(shadowOf(checkout).nextStartedActivity).javaClass)
        // Proof that the Google Pay route sent a POST to the payments endpoint.
        assertTrue(StandInServer.served.any { it.method == "POST" && it.path!!.startsWith("/ticketing/payments") })
        assertEquals(2, TicketDatabase.getInstance(app).allTickets.count { it.topup?.id == "adult-single" && !it.isExpired })
    }
}
