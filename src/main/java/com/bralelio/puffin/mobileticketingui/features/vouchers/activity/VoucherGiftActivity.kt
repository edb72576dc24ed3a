/*
 * Injects the voucher requests and ticket database, then loads the ticket by the id extra and
 * finishes at once if it is absent. The gift button shows a progress dialog and calls giftTicket
 * with three callbacks, each of which dismisses the dialog first. On success it opens the voucher
 * success screen and closes this one; a server error shows its message in a snackbar, and a
 * network failure shows a network-error snackbar. The database is closed in onDestroy.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.bralelio.framework.CustomProgressDialog
import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.config.AppGraph
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.VoucherSuccessActivity
import com.bralelio.ui.SnackbarHelper
import com.bralelio.ui.BackNavActivity
import com.bralelio.util.ActivityHelper
import javax.inject.Inject

/**
 * Turns the saved ticket named by "extra.ticket_id" into a voucher, sent to the email given or
 * left to share; the ticket leaves the user's list.
 */
class VoucherGiftActivity : BackNavActivity() {

    @Inject
    lateinit var voucherHelper: VoucherRequests

    @Inject
    lateinit var ticketsDatabase: TicketDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before either lateinit field is first read, or the read throws.
        AppGraph.getInstance(application).component.inject(this)
        setContentView(R.layout.activity_voucher_gift)
        ActivityHelper.configure(this, true)

        val ticket = ticketsDatabase.getTicket(intent.getStringExtra("extra.ticket_id"))
        if (ticket == null) {
            finish()
            return
        }
        val recipient = findViewById<EditText>(R.id.gift_recipient)
        val snackbar = findViewById<android.view.View>(R.id.snackbar)
        val progress = CustomProgressDialog(this, getString(R.string.activity_basket_dialog_processing_payment))

        findViewById<Button>(R.id.gift_button).setOnClickListener {
            progress.show()
            // The input is trimmed, and blank input becomes null, so "  " passes null rather than
            // an empty address.
            val email = recipient.text.toString().trim().takeIf { it.isNotEmpty() }
            voucherHelper.giftTicket(ticket, email, { voucher ->
                progress.dismiss()
                startActivity(VoucherSuccessActivity.createIntent(this, voucher))
                finish()
            }, { message, _ ->
                progress.dismiss()
                SnackbarHelper.createLongErrorSnackbar(this, snackbar, message).show()
            }, {
                progress.dismiss()
                SnackbarHelper.createNetworkErrorSnackbar(this, snackbar) { it.performClick() }.show()
            })
        }
    }

    override fun onDestroy() {
        // Also runs when onCreate finished early for a missing ticket, since the database was
        // injected before the lookup.
        ticketsDatabase.close()
        super.onDestroy()
    }
}
