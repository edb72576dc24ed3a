package com.fensanix.features.checkout.ui.activity

import android.app.Activity
import android.view.View
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import com.fensanix.locales.str
import com.fensanix.standin.payments.PaymentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 3: checkout with the saved card; the payment service's stand-in answers unpaid unless the
 * test sets it (paid, declined).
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

    /** From a topup's details to checkout, confirmed with the saved card; the service's screen answers. */
    private fun pay(): CheckoutActivity {
        val details = PuffinJobs.open("/view-topup/topup-id")
        details.findViewById<View>(R.id.proceed).performClick()
        val checkout = PuffinJobs.next(details) as CheckoutActivity
        assertTrue(PuffinJobs.texts(checkout).toString(), PuffinJobs.texts(checkout).any { it.contains("1234") })
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        PuffinJobs.settle()
        val auth = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(auth.intent, shadowOf(checkout).nextStartedActivity)
        checkout.testOnActivityResult(auth.requestCode, Activity.RESULT_OK, auth.intent)
        PuffinJobs.settle()
        return checkout
    }

    @Test
    fun unpaidPaymentStaysOnCheckout() {
        val checkout = pay()
        assertEquals(1, PaymentService.confirmed.size)
        assertNull(shadowOf(checkout).nextStartedActivity)
        assertTrue(PuffinJobs.texts(checkout).contains(str(R.string.Purchase_Payment_Failed)))
    }

    @Test
    fun paidPaymentShowsTheNewTicket() {
        PaymentService.answer = PaymentService.Answer.Paid
        val checkout = pay()
        val success = PuffinJobs.next(checkout)
        assertTrue(success is PaymentSuccessActivity)
    }

    @Test
    fun declinedPaymentExplainsWhy() {
        PaymentService.answer = PaymentService.Answer.Declined
        val checkout = pay()
        assertTrue(PuffinJobs.texts(checkout).contains(str(R.string.error_card_declined)))
        PuffinJobs.clickSnackbarAction(checkout)
        assertTrue(PuffinJobs.next(checkout) is PaymentErrorActivity)
    }
}
