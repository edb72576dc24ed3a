package com.fensanix.features.checkout.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.features.cards.api.CardsRepository
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.features.checkout.ui.fragment.SelectCardDialogFragment
import com.fensanix.features.contactless.ui.activity.ContactlessActivity
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.linejourney.di.LineJourneyUiModule
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import com.fensanix.framework.view.PassengerEditText
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.moose.MooseJobs
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import com.fensanix.puffin.util.getDisplayString
import com.fensanix.framework.util.resolveColor
import com.fensanix.locales.str
import com.fensanix.standin.maps.StandInMaps
import com.fensanix.standin.payments.PaymentService
import com.fensanix.user.UserJobs
import com.google.android.gms.wallet.Wallet
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.parsers.PaymentMethodJsonParser
import com.stripe.android.view.CardMultilineWidget
import data.mock.LinesMock
import data.mock.StopsMock
import data.mock.TicketsMock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import uk.co.bordersbuses.start.StartFlow

/**
 * Job 3: checkout with the saved card, a new card or Google Pay; the payment service's stand-in
 * answers unpaid unless the test sets it (paid, declined).
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Before
    fun fresh() {
        PaymentService.reset()
        PuffinJobs.forgetSnackbars()
    }

    @After
    fun walletBack() {
        Wallet.standIn.readyToPay = false
    }

    /** From a topup's details to checkout, confirmed with the saved card; the service's screen answers. */
    private fun pay(): CheckoutActivity {
        val checkout = checkout()
        assertTrue(PuffinJobs.texts(checkout).toString(), PuffinJobs.texts(checkout).any { it.contains("1234") })
        return confirm(checkout)
    }

    private fun checkout(vararg features: Pair<String, Boolean>): CheckoutActivity {
        val details = PuffinJobs.open("/view-topup/topup-id", *features)
        details.findViewById<View>(R.id.proceed).performClick()
        return PuffinJobs.next(details) as CheckoutActivity
    }

    private fun confirm(checkout: CheckoutActivity): CheckoutActivity {
        assertTrue(StartFlow.whollyShown(checkout.findViewById(R.id.confirm_purchase)))
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        PuffinJobs.settle()
        return authorise(checkout)
    }

    /** The payment service's authentication screen, which checkout started, answers. */
    private fun authorise(checkout: CheckoutActivity): CheckoutActivity {
        val auth = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(auth.intent, shadowOf(checkout).nextStartedActivity)
        checkout.testOnActivityResult(auth.requestCode, Activity.RESULT_OK, auth.intent)
        PuffinJobs.settle()
        return checkout
    }

    /** The card list that "change payment" opens. */
    private fun cardList(checkout: CheckoutActivity): View {
        checkout.findViewById<View>(R.id.change_payment).performClick()
        PuffinJobs.settle()
        return (checkout.supportFragmentManager.findFragmentByTag("card-select") as SelectCardDialogFragment).requireView()
    }

    /** The screen [checkout] started for a result, run until it answers, its answer handed back. */
    private fun answer(checkout: CheckoutActivity, screen: (Activity) -> Unit = {}) {
        val started = shadowOf(checkout).nextStartedActivityForResult
        val opened = PuffinJobs.next(checkout).also(screen)
        checkout.testOnActivityResult(started.requestCode, shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
        PuffinJobs.settle()
    }

    @Test
    fun unpaidPaymentStaysOnCheckout() {
        val checkout = pay()
        assertEquals(1, PaymentService.confirmed.size)
        assertNull(shadowOf(checkout).nextStartedActivity)
        assertTrue(PuffinJobs.texts(checkout).contains(str(R.string.Purchase_Payment_Failed)))
        // the failure banner's words read on its colour
        val words = checkout.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertTrue(ColorUtils.calculateContrast(words.currentTextColor, R.attr.error_primary.resolveColor(checkout)) >= 3.0)
    }

    @Test
    fun paidPaymentShowsTheNewTicket() {
        PaymentService.answer = PaymentService.Answer.Paid
        val checkout = pay()
        val success = PuffinJobs.next(checkout)
        assertTrue(success is PaymentSuccessActivity)
        // the receipt's header and the ticket bought are on screen
        assertTrue(PuffinJobs.texts(success).toString(), listOf(R.id.details_header, R.id.ticket_details).all { StartFlow.whollyShown(success.findViewById(it)) })
    }

    /** A bought ticket's success asked with the loyalty modal still shows what was paid. */
    @Test
    fun boughtTicketWithTheLoyaltyModalShowsItsPayment() {
        PuffinJobs.signIn()
        val success = MooseJobs.launch(MooseJobs.module<CheckoutUiModule>().createPaymentSuccessIntent(
            ApplicationProvider.getApplicationContext(), TicketsMock.TICKET_INACTIVE.id, showLoyaltyModal = true))
        assertTrue(PuffinJobs.texts(success).toString(), success.findViewById<View>(R.id.amount_group).isShown)
    }

    @Test
    fun declinedPaymentExplainsWhy() {
        PaymentService.answer = PaymentService.Answer.Declined
        val checkout = pay()
        assertTrue(PuffinJobs.texts(checkout).contains(str(R.string.error_card_declined)))
        PuffinJobs.clickSnackbarAction(checkout)
        val error = PuffinJobs.next(checkout)
        assertTrue(error is PaymentErrorActivity)
        assertTrue(StartFlow.whollyShown(error.findViewById(R.id.view_tickets)))
    }

    @Test
    fun newCardFromTheCardListIsSavedAndPays() {
        val checkout = checkout()
        val list = cardList(checkout)
        list.findViewById<View>(R.id.add_card).performClick()
        answer(checkout) { form ->
            form.findViewById<CardMultilineWidget>(com.stripe.android.R.id.card_multiline_widget).apply {
                setCardNumber("4242424242424242")
                setExpiryDate(12, 2040)
                setCvcCode("123")
            }
            form.findViewById<EditText?>(com.stripe.android.R.id.postal_code)?.setText("12345")
            PuffinJobs.settle()
            form.findViewById<View>(R.id.save_card_button).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            PuffinJobs.settle()
        }
        assertEquals("4242", PaymentService.tokenised.single().last4)
        // the offline backend answers each new card with its stored one (data.mock), which the list shows and checkout pays with
        val cards = list.findViewById<ViewGroup>(R.id.cards_container)
        (0 until cards.childCount).map { cards.getChildAt(it) }.single { PuffinJobs.textsOf(it).any { "1234" in it } }.performClick()
        PuffinJobs.settle()
        confirm(checkout)
        assertEquals("token_card-1", PaymentService.confirmed.single().paymentMethodId)
    }

    /** Google Pay offered by the wallet, picked from the card list and confirmed: checkout opens its sheet. */
    private fun googlePay(): CheckoutActivity {
        Wallet.standIn.readyToPay = true
        val checkout = checkout("googlePay" to true)
        cardList(checkout).findViewWithTag<View>(CardsRepository.GOOGLE_PAY_CARD).performClick()
        PuffinJobs.settle()
        assertTrue(PuffinJobs.texts(checkout).contains(CardsRepository.GOOGLE_PAY_CARD.getDisplayString(checkout).toString()))
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        PuffinJobs.settle()
        return checkout
    }

    /**
     * Google Pay's sheet (Stripe's screen, which would make the payment method on Stripe's own host)
     * answers with the payment method it made; checkout pays with it.
     */
    @Test
    fun googlePayPaysWithItsPaymentMethod() {
        PaymentService.answer = PaymentService.Answer.Paid
        val checkout = googlePay()
        val sheet = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(sheet.intent, shadowOf(checkout).nextStartedActivity)
        assertTrue(sheet.intent.component!!.className.endsWith("GooglePayPaymentMethodLauncherActivity"))
        val method = PaymentMethodJsonParser().parse(JSONObject("""{"id": "pm_test", "type": "card"}"""))
        val answer = Intent().putExtra("extra_result", GooglePayPaymentMethodLauncher.Result.Completed(method))
        shadowOf(checkout).receiveResult(sheet.intent, Activity.RESULT_OK, answer)
        PuffinJobs.settle()
        authorise(checkout)
        assertEquals("pm_test", PaymentService.confirmed.single().paymentMethodId)
        assertTrue(PuffinJobs.next(checkout) is PaymentSuccessActivity)
    }

    /**
     * Google Pay, once the wallet says it can pay: picked from the card list, confirming opens its sheet
     * (Stripe's launcher screen, on the wallet's stand-in); leaving the sheet keeps checkout open to pay.
     */
    @Test
    fun googlePayOpensItsSheetAndComesBack() {
        val checkout = googlePay()
        answer(checkout)
        assertTrue(PaymentService.confirmed.isEmpty())
        assertTrue(checkout.findViewById<View>(R.id.confirm_purchase).isEnabled)
    }

    /**
     * The device in dark mode: the words of the program's screens read on what is behind them, from Explore
     * and its sheets to a paid checkout's receipt and a contactless card's journeys.
     */
    @Test
    @Config(qualifiers = "night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the fills behind the words are drawn
    fun wordsReadOnTheirFillsInDarkMode() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val unreadable = ArrayList<String>()
        fun check(screen: String, activity: Activity, vararg shown: String) { unreadable += StartFlow.unreadableWords(screen, activity, *shown) }

        // Explore, then a stop's sheet (the first start keeps the operator's centre, the next opens the map there)
        MooseJobs.start()
        val explore = MooseJobs.start() as ExploreActivity
        check("Explore", explore)
        val map = StandInMaps.state(explore.supportFragmentManager.fragments.filterIsInstance<PassengerMapFragment>().single().map())!!
        map.clickMarker(map.markers.first { (it.tag as? Stop)?.href == StopsMock.STOP_1.href })
        MooseJobs.settle()
        check("a stop's sheet", explore, "Stop Name")
        check("a line journey's stops", MooseJobs.launch(MooseJobs.module<LineJourneyUiModule>().createLineJourneyIntent(
            app, "/network/journeys/mock-operator:atco-0001", LinesMock.LINE_1, StopsMock.STOP_1.href)), "Stop 2 Name")

        // Sign in: an email and a short password typed, the password refused on its field
        val login = UserJobs.open("/login/")
        login.findViewById<PassengerEditText>(R.id.username).editText.setText("ann@example.com")
        login.findViewById<PassengerEditText>(R.id.password).editText.setText("short")
        login.findViewById<View>(R.id.login_button).performClick()
        UserJobs.settle()
        check("Sign in", login, "ann@example.com", "short")

        // Payment successful, its receipt
        PaymentService.answer = PaymentService.Answer.Paid
        check("Payment successful", PuffinJobs.next(pay()), "Payment successful", str(R.string.payment_success_amount_label))
        // Ticket sync and the wrong date/time screen, from the wallet
        val wallet = PuffinJobs.open("/view-tickets")
        wallet.findViewById<View>(R.id.button_heartbeat_information).performClick()
        check("Ticket sync", PuffinJobs.next(wallet))
        wallet.findViewById<View>(R.id.more_info_button).performClick()
        check("Wrong date or time", PuffinJobs.next(wallet))
        // ID verification, a proof's steps (one done, one to do)
        val verification = PuffinJobs.open("/verifications")
        PuffinJobs.clickOn(verification, "Concession proof")
        check("ID verification", verification, "Done", "To do")
        check("What's new", MooseJobs.launch(Intent(app, ReleasesActivity::class.java)), "Enjoying Borders Buses?")
        // Contactless, a card's journeys: the second, with no tap off, is an incomplete journey
        val contactless = MooseJobs.launch(Intent(app, ContactlessActivity::class.java))
        PuffinJobs.clickRow(contactless.findViewById(R.id.recycler), PuffinJobs.texts(contactless).first { "4242" in it })
        check("Contactless journeys", contactless, str(R.string.contactless_incomplete_journey))

        assertTrue(unreadable.joinToString("\n", "${unreadable.size} words don't read:\n"), unreadable.isEmpty())
    }
}
