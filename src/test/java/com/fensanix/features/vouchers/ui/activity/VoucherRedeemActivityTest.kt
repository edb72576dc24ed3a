/*
 * Opens the voucher redeem screen from a deep link that carries a code and redeems it through to
 * PaymentSuccessActivity. It also reaches the voucher list through the settings screen's about
 * list. PuffinJobs.mock runs once before the class, before the application starts.
 */
package com.fensanix.features.vouchers.ui.activity

import android.view.View
import android.widget.EditText
import com.fensanix.features.checkout.ui.activity.PaymentSuccessActivity
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 9: vouchers: a code redeemed from its link, and the user's vouchers listed from settings. */
@RunWith(RobolectricTestRunner::class)
class VoucherRedeemActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun redeemingACodeGivesItsTicket() {
        val redeem = PuffinJobs.open("/redeem-voucher/code/WXYZ-2345-6789")
        // The message joins the class name and the shown texts, so a wrong screen reports which
        // one opened and what it showed.
        assertTrue(redeem.javaClass.name + PuffinJobs.texts(redeem), redeem is VoucherRedeemActivity)
        // Only letters and digits are compared, so any grouping the input field adds to the code
        // taken from the link does not matter.
        assertTrue(redeem.findViewById<EditText>(R.id.code_input).text.toString().filter { it.isLetterOrDigit() } == "WXYZ23456789")
        assertTrue(listOf(R.id.code_input, R.id.redeem_button).all { StartFlow.whollyShown(redeem.findViewById(it)) })
        redeem.findViewById<View>(R.id.redeem_button).performClick()
        PuffinJobs.settle()
        // next follows the activity the click started, so redeeming must end on the success
        // screen.
        assertTrue(PuffinJobs.next(redeem) is PaymentSuccessActivity)
    }

    @Test
    fun vouchersAreListedFromSettings() {
        val settings = PuffinJobs.open("/settings/")
        // The vouchers row is found by its text inside the settings screen's about_list and
        // clicked.
        PuffinJobs.clickRow(settings.findViewById(com.fensanix.R.id.about_list), com.fensanix.locales.str(R.string.vouchers_title))
        val list = PuffinJobs.next(settings)
        assertTrue(list is VoucherListActivity)
        assertTrue(PuffinJobs.texts(list).toString(), "ABCD-EFGH-JKLM" in PuffinJobs.texts(list))
        assertTrue(StartFlow.whollyShown(list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).getChildAt(0)))
    }
}
