/*
 * Shows the confirmation screen for a sent voucher. onCreate reads the Voucher that createIntent
 * stored under EXTRA_VOUCHER, and bindVoucher then fills in the recipient message and the code and
 * wires up three buttons. The lateinit voucher must be assigned before bindVoucher runs, because
 * every binding and click handler reads it. Two buttons leave this screen for the voucher list or
 * the ticket list, and the third shares the code through a system chooser.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralelio.extensions.configure
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherListActivity

class VoucherSuccessActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_VOUCHER = "extra.voucher"

        @JvmStatic
        fun createIntent(context: Context, voucher: Voucher): Intent {
            return Intent(context, VoucherSuccessActivity::class.java).putExtra(
                EXTRA_VOUCHER, voucher
            )
        }
    }

    private lateinit var voucher: Voucher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_success_earlier)
        configure()

        // When the extras exist but hold nothing under EXTRA_VOUCHER, the elvis branch finishes
        // the activity instead of binding.
        intent.extras?.let {
            it.get(EXTRA_VOUCHER)?.let { voucherSent ->
                voucher = voucherSent as Voucher
                bindVoucher()
            } ?: finish()
        }
    }

    override fun onResume() {
        super.onResume()

        EventLogger.logScreenView(this)
    }

    private fun bindVoucher() {
        // The success text and the title are set only when the voucher has a recipient; a null
        // email is formatted as an empty string.
        voucher.recipient?.let {
            findViewById<TextView>(R.id.success_text).text = getString(
                R.string.voucher_purchase_success,
                it.email ?: ""
            )

            title = getString(R.string.title_activity_voucher_sent_success)
        }

        findViewById<TextView>(R.id.code).text = voucher.code

        findViewById<Button>(R.id.gift_list).setOnClickListener {
            val myTicketsIntent = Intent(applicationContext, VoucherListActivity::class.java)
            // CLEAR_TOP removes any activities above an existing VoucherListActivity in the task,
            // and finish then drops this screen so Back does not return here.
            myTicketsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(myTicketsIntent)
            finish()
        }
        findViewById<Button>(R.id.share_ticket).setOnClickListener {
            EventLogger.logVoucherShared(this)

            TicketAnalytics.trackShareVoucherTapped(it.context, "VoucherSuccessActivity")

            val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                // Only the bare voucher code is shared, as plain text.
                putExtra(Intent.EXTRA_TEXT, voucher.code)
            }
            startActivity(Intent.createChooser(sharingIntent, "Share via"))
        }
        findViewById<Button>(R.id.ticket_list).setOnClickListener {
            val myTicketsIntent = Intent(applicationContext, MyTicketListActivity::class.java)
            myTicketsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(myTicketsIntent)
            finish()
        }
    }
}
