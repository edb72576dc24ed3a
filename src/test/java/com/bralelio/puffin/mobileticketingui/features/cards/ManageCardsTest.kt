/*
 * Drives card management from the settings screen: the list loaded from the server, making a card
 * default, deleting one behind a confirm dialog, and adding one through AddCardActivity.
 * StripeService declines the new card until its accepting flag is set. The add screen's result is
 * delivered back to the list by hand.
 */
package com.bralelio.puffin.mobileticketingui.features.cards

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.bralelio.puffin.mobileticketingui.features.purchasing.addcard.AddCardActivity
import com.bralelio.standin.payments.StripeService
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class ManageCardsTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Clicks the positive button of the most recently shown dialog, so it must come right after
     * the action that opened that dialog.
     */
    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(com.bralelio.R.id.dialog_positive_button).performClick()
    }

    /**
     * Fills all five card fields, presses save, then accepts the dialog that saving opens.
     */
    private fun saveCard(addCard: Activity) {
        listOf(R.id.card_number to "4242 4242 4242 4242", R.id.card_expiry_month to "12", R.id.card_expiry_year to "30",
            R.id.card_cv2 to "123", R.id.card_postcode to "TD1 1BT").forEach { (id, text) ->
            addCard.findViewById<EditText>(id).setText(text)
        }
        addCard.findViewById<View>(R.id.save_card_button).performClick()
        confirmDialog()
    }

    @Test
    fun cardsAreListedDeletedAndAddedThroughThePaymentService() {
        val about = SignedIn.settings()
        SignedIn.tap(about, "Manage cards")
        val cards = StartFlow.follow(shadowOf(about).nextStartedActivity)
        // The list loads asynchronously, so the wait lasts until the second card's row is on
        // screen.
        SignedIn.until { StartFlow.texts(cards).any { it.contains("4444") } }
        // The screen's texts are the failure message, so a failed assertion shows what was
        // actually listed.
        assertTrue(StartFlow.texts(cards).toString(), StartFlow.texts(cards).containsAll(listOf("•••• 4242 expires 12/30", "•••• 4444 expires 01/20", "Expired")))
        assertTrue(listOf(R.id.recycler, R.id.add_card).all { StartFlow.whollyShown(cards.findViewById(it)) })
        // The default card is the device's choice; an expired card can't be made it.
        SignedIn.tap(cards, "Make default")
        assertTrue(StartFlow.texts(cards).toString(), StartFlow.texts(cards).contains("Default"))

        // tap picks the first visible Delete in tree order; the check that 4242 is gone shows that
        // this was that card's row.
        SignedIn.tap(cards, "Delete")
        confirmDialog()
        SignedIn.until { StartFlow.texts(cards).contains("Card deleted") }
        assertFalse(StartFlow.texts(cards).any { it.contains("4242") })

        SignedIn.tap(cards, "Add card")
        // The request is kept so that the same intent can be matched when the result comes back
        // below.
        val request = shadowOf(cards).nextStartedActivityForResult
        val addCard = StartFlow.follow(request.intent) as AddCardActivity
        assertTrue(listOf(R.id.card_number, R.id.save_card_button).all { StartFlow.whollyShown(addCard.findViewById(it)) })
        // The payment service declines the card until it is set to take it.
        saveCard(addCard)
        SignedIn.until { StartFlow.texts(addCard).contains("The card could not be saved") }
        // From here on the payment service takes the card, so the second save of the same fields
        // succeeds.
        StripeService.accepting = true
        saveCard(addCard)
        // A successful save finishes the add screen with RESULT_OK.
        SignedIn.until { addCard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).resultCode)
        // Robolectric does not pass results between activities by itself; receiveResult hands the
        // add screen's result intent to the list, which then shows the new card.
        shadowOf(cards).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(addCard).resultIntent)
        StartFlow.settle()
        assertTrue(StartFlow.texts(cards).toString(), StartFlow.texts(cards).any { it.startsWith("•••• 4242 expires 12/") })
    }
}
