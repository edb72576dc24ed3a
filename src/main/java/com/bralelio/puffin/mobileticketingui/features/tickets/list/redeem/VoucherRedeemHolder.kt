/*
 * Renders the voucher-code entry row of a ticket list and redeems the typed code. bind injects
 * VoucherRequests and TicketDatabase, attaches the input formatter once and sets up the redeem
 * click handler. That handler normalizes the code into dash-separated groups of four and rejects
 * short codes. It then routes logged-out users to login, or else calls redeemVoucher, whose
 * success callback stores the returned ticket and opens a payment confirmation. Its error
 * callbacks report through the hosting MyTicketListActivity.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.extensions.hideKeyboard
import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.CodeInputFormatter
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.config.AppGraph
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.list.adapter.TopupVoucherListAdapter
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherRedeemActivity
import com.bralelio.ui.ProgressDialog
import com.bralelio.userui.LoginActivity
import com.bralelio.userui.menu.CacheClearingTask
import javax.inject.Inject

class VoucherRedeemHolder(
    view: View,
    val adapter: TopupVoucherListAdapter
) : RecyclerView.ViewHolder(view) {
    private val validationIndicator: ProgressDialog by lazy {
        ProgressDialog(
            itemView.context,
            itemView.context.getString(R.string.redeeming_indicator)
        )
    }
    private val codeInput = itemView.findViewById<EditText>(R.id.code_input)
    private val redeemButton = itemView.findViewById<TextView>(R.id.redeem_button)

    @Inject
    lateinit var voucherHelper: VoucherRequests

    @Inject
    lateinit var ticketsDatabase: TicketDatabase

    fun bind() {
        // Injection runs on every bind, which fills voucherHelper and ticketsDatabase before the
        // click handler below can use them.
        AppGraph[itemView.context.applicationContext as Application].component.inject(this)

        // bind can run again for a recycled holder, so the tag marks that a CodeInputFormatter is
        // already attached and keeps a second one from stacking on the same EditText.
        if (codeInput.tag == null) {
            codeInput.addTextChangedListener(CodeInputFormatter(codeInput))
            codeInput.tag = true
        }

        // The keyboard Go action reuses the redeem button's handler, so both paths share the same
        // validation.
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                redeemButton.performClick()
                return@setOnEditorActionListener true
            }

            false
        }

        redeemButton.setOnClickListener {
            var inputText = codeInput.text.toString()

            inputText = inputText.replace("[^0-9A-Z]".toRegex(), "")

            // Example: the input "ab12-CD34 EF56" loses its lowercase letters and separators to
            // give "12CD34EF56". This chunks to "12CD-34EF-56", which is 12 characters and is
            // ignored; twelve valid characters give the minimum length of 14.
            val chunkedList = inputText.chunked(4)
            val voucherCode = chunkedList.joinToString("-")

            // Ignore input shorter than three dash-separated groups of four
            if (voucherCode.length < 14) {
                return@setOnClickListener
            }

            EventLogger.logRedeemVoucherPress(itemView.context)
            hideKeyboard(codeInput)

            // A logged-out user is sent to LoginActivity with a notice text and, as
            // EXTRA_FORWARD_INTENT, an intent for VoucherRedeemActivity carrying the normalized
            // code; no request is made here.
            if (!CacheClearingTask.isLoggedIn(it.context)) {
                val redeemIntent = Intent(
                    it.context,
                    VoucherRedeemActivity::class.java
                )
                redeemIntent.putExtra("extra_voucher_code", voucherCode)
                val loginIntent = Intent(
                    it.context,
                    LoginActivity::class.java
                )
                loginIntent.putExtra(
                    "EXTRA_NOTICE_TEXT",
                    it.context.getString(R.string.voucher_redeem_require_login)
                )
                loginIntent.putExtra("EXTRA_FORWARD_INTENT", redeemIntent)
                it.context.startActivity(loginIntent)
                return@setOnClickListener
            }

            // The progress dialog is shown only after the login check, so the early return cannot
            // leave it open; each callback below dismisses it.
            validationIndicator.show()

            // On success, a voucher without an embedded ticket saves and opens nothing. Both error
            // callbacks ignore the error code and call showError only when the adapter's activity
            // is a MyTicketListActivity; otherwise they just close the dialog.
            voucherHelper.redeemVoucher(
                voucherCode,
                retrieved = { voucher ->
                    voucher.embeds.ticket?.let { ticket ->
                        ticketsDatabase.saveTicket(ticket)

                        EventLogger.logVoucherRedeemed(itemView.context)
                        // Inside these callbacks, it still refers to the clicked view from the
                        // outer click listener, because the inner lambdas name their own
                        // parameters.
                        TicketAnalytics.trackRedeemSuccess(
                            it.context,
                            "MyTicketListActivity"
                        )

                        // The ticket is saved before PaymentSuccessActivity opens, and that
                        // activity receives only the ticket id under purchased_ticket.
                        val paymentIntent = Intent(
                            it.context,
                            PaymentSuccessActivity::class.java
                        )
                        paymentIntent.putExtra(
                            "purchased_ticket",
                            ticket.id
                        )
                        it.context.startActivity(paymentIntent)
                    }
                    validationIndicator.dismiss()
                },
                retrieveError = { message: String?, _: Int ->
                    (adapter.activity as? MyTicketListActivity)?.showError(
                        false,
                        message ?: it.context.getString(
                            R.string.generic_unknown_error
                        )
                    )
                    validationIndicator.dismiss()
                },
                networkError = {
                    (adapter.activity as? MyTicketListActivity)?.showError(
                        false, it.context.getString(
                            R.string.generic_network_error
                        )
                    )
                    validationIndicator.dismiss()
                }
            )
        }
    }
}
