/*
 * Lets a user enter a voucher code, cleans it up, and sends it through the injected
 * VoucherRequests. If the reply carries a ticket, the ticket is saved in the injected
 * TicketDatabase and PaymentSuccessActivity is opened. A progress dialog stays up while the
 * request runs, and each of the three callbacks (result, error message, network failure) dismisses
 * it. Each callback first drops its result if the fragment is no longer added. newInstance can
 * supply a code to prefill the field.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.inject

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.bralelio.framework.CustomProgressDialog
import com.bralelio.ui.SnackbarHelper
import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.CodeInputFormatter
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.config.AppGraph
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessActivity
import com.bralelio.extensions.hideKeyboard
import javax.inject.Inject

class VoucherRedeemFragment : Fragment() {

    private val validationIndicator: CustomProgressDialog by lazy {
        CustomProgressDialog(context!!, getString(R.string.redeeming_indicator))
    }

    // Falls back to a detached view when the layout has no snackbar anchor
    private val snackbar: View by lazy {
        view?.findViewById<View>(R.id.snackbar) ?: View(context!!)
    }

    @Inject
    lateinit var voucherHelper: VoucherRequests

    @Inject
    lateinit var ticketsDatabase: TicketDatabase

    /**
     * Set by newInstance before the fragment is attached and read once when the controls are set
     * up; an empty value leaves the field blank.
     */
    private var initialCode: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_voucher_redeem_earlier, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection must come before setupRedeemControls, because the click handler and onDestroy
        // use the lateinit fields voucherHelper and ticketsDatabase.
        AppGraph[activity!!.application].component.inject(this)
        setupRedeemControls()
    }

    override fun onDestroy() {
        validationIndicator.dismiss()
        ticketsDatabase.close()
        super.onDestroy()
    }

    private fun setupRedeemControls() {

        val codeInput: EditText = view!!.findViewById(R.id.code_input)
        // The formatter is attached before any prefilled text is set, so a prefilled code is
        // formatted like typed input.
        codeInput.addTextChangedListener(CodeInputFormatter(codeInput))

        if (initialCode.isNotEmpty()) {
            codeInput.setText(initialCode)
            // Puts the cursor after the prefilled code.
            codeInput.setSelection(codeInput.length())
        }

        val redeemButton: Button = view!!.findViewById(R.id.redeem_button)

        redeemButton.setOnClickListener { view ->

            // Normalise the input into dash-separated groups of four characters
            val code = codeInput.text.toString()
                .replace("[^0-9A-Z]".toRegex(), "")
                .chunked(4)
                .joinToString("-")

            // Example: "ABCD1234EFGH" becomes "ABCD-1234-EFGH", which is 14 characters, so it is
            // sent. Eleven kept characters give 13 characters and the tap does nothing. The regex
            // drops lowercase letters and any other symbols.
            if (code.length < 14) return@setOnClickListener

            validationIndicator.show()
            hideKeyboard(codeInput)

            voucherHelper.redeemVoucher(code, { voucher ->
                if (!isAdded) return@redeemVoucher

                val ticket = voucher.embeds.ticket
                // A voucher with no embedded ticket gets an error snackbar instead of navigation.
                if (ticket != null) {
                    ticketsDatabase.saveTicket(ticket)

                    EventLogger.logVoucherRedeemed(requireActivity())
                    TicketAnalytics
                        .trackRedeemSuccess(view.context, "VoucherRedeemFragment")

                    val intent =
                        Intent(context!!, PaymentSuccessActivity::class.java)
                    // The success screen receives the saved ticket's id and a flag marking it as a
                    // gift redemption.
                    intent.putExtra("purchased_ticket", ticket.id)
                    intent.putExtra("from_gift", true)
                    startActivity(intent)
                } else {
                    SnackbarHelper.createLongErrorSnackbar(
                        view.context,
                        snackbar,
                        "No ticket found for voucher"
                    ).show()
                }

                // Runs after both branches, so the dialog closes whether the ticket was found or
                // not.
                validationIndicator.dismiss()

            }, { message, _ ->
                if (!isAdded) return@redeemVoucher
                validationIndicator.dismiss()
                SnackbarHelper.createLongErrorSnackbar(
                    view.context,
                    snackbar,
                    message ?: getString(R.string.generic_unknown_error)
                ).show()
            }, {
                if (!isAdded) return@redeemVoucher
                validationIndicator.dismiss()
                SnackbarHelper.createNetworkErrorSnackbar(view.context, snackbar) {
                    // Retrying re-clicks the redeem button, which rereads the current input and
                    // repeats the whole request, including the length check.
                    this@VoucherRedeemFragment.view!!.findViewById<Button>(R.id.redeem_button).performClick()
                }.show()
            })
        }
    }

    companion object {

        fun newInstance(code: String) = VoucherRedeemFragment().apply { initialCode = code }

    }
}
