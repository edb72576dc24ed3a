/*
 * Covers vouchers: the list loaded from the server, redeeming a code typed loosely, and buying a
 * voucher as a gift through topups and checkout; then a short code that sends nothing and a second
 * redemption that the server refuses. Redemption and gift purchase both finish on a success screen
 * whose intent is peeked before it is taken.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.VoucherSuccessActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherRedeemActivity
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
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class VouchersTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun vouchersAreListedAFriendsIsRedeemedAndOneIsBoughtAsAGift() {
        val about = SignedIn.settings()
        SignedIn.tap(about, "Vouchers")
        val list = StartFlow.follow(shadowOf(about).nextStartedActivity)
        // The list loads asynchronously; the wait lasts until a known voucher code is shown.
        SignedIn.until { StartFlow.texts(list).contains("GIFT-AAAA-BBBB") }
        assertTrue(StartFlow.texts(list).toString(), StartFlow.texts(list).containsAll(listOf("Adult day", "Sent to sam@example.com")))
        assertTrue(listOf(R.id.recycler, R.id.buy_gift).all { StartFlow.whollyShown(list.findViewById(it)) })

        // A friend's voucher, typed loosely, is claimed and becomes a ticket on this device.
        SignedIn.tap(about, "Redeem voucher")
        val redeem = StartFlow.follow(shadowOf(about).nextStartedActivity)
        assertTrue(listOf(R.id.code_input, R.id.redeem_button).all { StartFlow.whollyShown(redeem.findViewById(it)) })
        // Lower case with spaces: twelve letters, so the code is complete once formatted.
        redeem.findViewById<EditText>(R.id.code_input).setText("abcd efgh jklm")
        redeem.findViewById<View>(R.id.redeem_button).performClick()
        // peek leaves the intent queued for the class check on the next line.
        SignedIn.until { shadowOf(redeem).peekNextStartedActivity() != null }
        assertEquals(PaymentSuccessActivity::class.java.name, shadowOf(redeem).nextStartedActivity.component!!.className)
        // This test never opens My tickets, so the one adult-single ticket here comes from the
        // redemption.
        assertEquals(1, TicketDatabase.getInstance(app).allTickets.count { it.topup?.id == "adult-single" })

        // Buying a gift: the list's button, a topup, the checkout's gift option, then the voucher's code.
        list.findViewById<View>(R.id.buy_gift).performClick()
        val topups = StartFlow.follow(shadowOf(list).nextStartedActivity)
        SignedIn.tap(topups, "Adult single")
        val checkout = StartFlow.follow(shadowOf(topups).nextStartedActivity)
        // Selecting the gift option for someone else brings the recipient field into use.
        checkout.findViewById<View>(R.id.gift_option_other).performClick()
        checkout.findViewById<EditText>(R.id.gift_recipient).setText("kim@example.com")
        // Without this the server would decline the gift purchase.
        PuffinEndpoints.paying = true
        checkout.findViewById<View>(R.id.confirm_purchase).performClick()
        SignedIn.until { shadowOf(checkout).peekNextStartedActivity() != null }
        val success = StartFlow.follow(shadowOf(checkout).nextStartedActivity)
        assertEquals(VoucherSuccessActivity::class.java, success.javaClass)
        // The voucher code shown is V, then digits, a dash and four capital letters.
        assertTrue(StartFlow.texts(success).toString(), StartFlow.texts(success).any { it.matches(Regex("V\\d+-[A-Z]{4}")) })
        assertTrue(StartFlow.texts(success).contains("Your gift was sent to kim@example.com"))
        assertTrue(listOf(R.id.code, R.id.ticket_list).all { StartFlow.whollyShown(success.findViewById(it)) })
    }

    @Test
    fun aShortCodeSendsNothingAndAClaimedVoucherIsRefusedWithTheServersReason() {
        SignedIn.jo(app)
        val redeem = StartFlow.follow(Intent(app, VoucherRedeemActivity::class.java))
        val code = redeem.findViewById<EditText>(R.id.code_input)
        // Each submit settles, so any request or started screen the button causes has happened
        // before the checks.
        fun submit(text: String) {
            code.setText(text)
            redeem.findViewById<View>(R.id.redeem_button).performClick()
            StartFlow.settle()
        }
        // Only eight letters, so nothing is started.
        submit("ABCD EFGH")
        assertEquals(null, shadowOf(redeem).peekNextStartedActivity())
        // A complete code succeeds the first time; the success intent stays queued because it is
        // only peeked.
        submit("ABCD EFGH JKLM")
        SignedIn.until { shadowOf(redeem).peekNextStartedActivity() != null }
        // The same code a second time is refused, and the server's reason is shown on the redeem
        // screen.
        submit("ABCD EFGH JKLM")
        SignedIn.until { StartFlow.texts(redeem).contains("This voucher has already been claimed.") }
        assertTrue(StartFlow.texts(redeem).toString(), StartFlow.texts(redeem).contains("This voucher has already been claimed."))
    }
}
