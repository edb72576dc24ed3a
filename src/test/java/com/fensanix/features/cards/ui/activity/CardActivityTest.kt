/*
 * Tests the saved-card screen reached from settings. cards() opens "/settings/", clicks the row
 * showing the payment-method title and takes the activity that click started. One test checks the
 * single saved card and deletes it through its confirmation dialog. The other fills Stripe's card
 * widget, confirms saving, and checks the card PaymentService recorded as tokenised.
 */
package com.fensanix.features.cards.ui.activity

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.locales.str
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import com.fensanix.standin.payments.PaymentService
import com.stripe.android.view.CardMultilineWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uk.co.bordersbuses.start.StartFlow

/** Job 4: saved cards, from the settings list: listed, one added (tokenised by the payment service's stand-in), one removed. */
@RunWith(RobolectricTestRunner::class)
class CardActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    private fun cards(): CardActivity {
        val settings = PuffinJobs.open("/settings/")
        // The row is found by its localised title text, which is the same label a user reads.
        PuffinJobs.clickRow(settings.findViewById(com.fensanix.R.id.about_list), str(R.string.payment_method_settings_title))
        return PuffinJobs.next(settings) as CardActivity
    }

    @Test
    fun savedCardIsListedAndRemoved() {
        val screen = cards()
        // the list and its add button are on screen
        assertTrue(StartFlow.whollyShown(screen.findViewById<RecyclerView>(R.id.recycler).getChildAt(0)))
        assertTrue(StartFlow.whollyShown(screen.findViewById(R.id.add_card)))
        val list = PuffinJobs.laidOut(screen.findViewById<RecyclerView>(R.id.recycler))
        assertEquals(1, list.adapter!!.itemCount)
        // Passing the screen's texts as the message shows what was displayed if no text contains
        // the saved card's last digits "1234".
        assertTrue(PuffinJobs.texts(screen).toString(), PuffinJobs.texts(screen).any { "1234" in it })

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        PuffinJobs.settle()
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun newCardIsTokenisedAndSaved() {
        val screen = cards()
        screen.findViewById<View>(R.id.add_card).performClick()
        PuffinJobs.settle()
        screen.findViewById<CardMultilineWidget>(com.stripe.android.R.id.card_multiline_widget).apply {
            setCardNumber("4242424242424242")
            setExpiryDate(12, 2040)
            setCvcCode("123")
        }
        // The postal code field is looked up as nullable and set with `?.`, so the step is skipped
        // when the widget shows no such field.
        screen.findViewById<android.widget.EditText?>(com.stripe.android.R.id.postal_code)?.setText("12345")
        // Settling lets the work started by typing into the widget run before save is clicked.
        PuffinJobs.settle()
        screen.findViewById<View>(R.id.save_card_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        PuffinJobs.settle()
        // single() fails unless exactly one card was tokenised, and the last four digits of
        // 4242424242424242 are "4242".
        assertEquals("4242", PaymentService.tokenised.single().last4)
    }
}
