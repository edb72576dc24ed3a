/*
 * Shows a screen where the user enters a voucher code and redeems it for a ticket. Injection runs
 * when the activity is created, then the input and redeem button are set up. A click normalizes
 * the code and rejects short input. Otherwise it shows a progress dialog and passes the code to
 * the voucher helper. On success the returned ticket is stored locally and a payment-success
 * screen is opened; on failure a snackbar offers a retry that repeats the click.
 */
package com.fensanix.features.vouchers.ui.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.features.vouchers.api.helpers.VoucherHelper
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.hideKeyboard
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentVoucherRedeemBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.puffin.util.VoucherTextFormatter
import javax.inject.Inject
import kotlin.text.Regex
import kotlin.text.chunked

class VoucherRedeemFragment: BaseFragment() {

    override var binding: FragmentVoucherRedeemBinding by FragmentViewBindingPropertyDelegate(this, FragmentVoucherRedeemBinding::inflate)

    @Inject
    lateinit var ticketsDatabaseSource: TicketsDatabaseSource

    @Inject
    lateinit var voucherHelper: VoucherHelper

    /**
     * Built lazily because it needs an attached context, which exists only once the dialog is
     * first shown.
     */
    private val validationIndicator by lazy { CustomProgressDialog(requireContext(), str(R.string.redeeming_indicator)) }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection runs before populateUi, so the lateinit helpers are set before any redeem
        // click can reach them.
        requireContext().puffinComponent().vouchersComponent().inject(this)

        populateUi()
    }

    private fun populateUi() {
        binding.codeInput.addTextChangedListener(VoucherTextFormatter(binding.codeInput))

        if (prefillCode.isNotEmpty()) {
            binding.codeInput.setText(prefillCode)
            // Moves the cursor to the end of the prefilled code so further typing appends to it.
            binding.codeInput.setSelection(binding.codeInput.length())
        }

        binding.redeemButton.setOnClickListener {
            // Strip any formatting and regroup the code into dash-separated blocks of four
            val voucherCode = binding.codeInput.text.toString().replace(Regex("[^0-9A-Z]"), "")
                .chunked(4).joinToString("-")
            // A code of 12 characters, such as ABCD1234EFGH, becomes ABCD-1234-EFGH (length 14)
            // and proceeds; 11 characters give length 13 and the click does nothing.
            if (voucherCode.length < 14) {
                return@setOnClickListener
            }

            validationIndicator.show()
            binding.codeInput.hideKeyboard()

            voucherHelper.redeemVoucher(
                voucherCode = voucherCode,
                scope = lifecycleScope,
                retrieved = { voucher ->
                    val ticket = voucher.embeds.ticket
                    ticket?.let {
                        // The ticket is saved locally before the success screen opens.
                        ticketsDatabaseSource.saveTickets(arrayListOf(it))

                        requireActivity().run {
                            PuffinTracker.voucherRedeemed(this)
                        }

                        // Uses the first registered checkout module; if none exists or it returns
                        // no intent, nothing is launched, but the dialog is still dismissed.
                        frameworkComponent().uiModules().filterIsInstance<CheckoutUiModule>()
                            .firstOrNull()?.createPaymentSuccessIntent(
                            context = requireContext(), ticketId = it.id, fromVoucher = true
                        )
                            ?.launch(
                                requireContext()
                            )
                    } ?: run {
                        // A voucher with no ticket embedded is treated as not found and reported
                        // as an error.
                        SnackbarUtils.queueSnackbar(
                            baseActivity.snackbar,
                            str(R.string.gift_ticket_error_not_found), SnackbarUtils.Style.Error
                        )
                    }
                    validationIndicator.dismiss()
                }, error = { error ->
                    validationIndicator.dismiss()
                    error.showSnackbar(baseActivity) {
                        // The retry action repeats the click, so the current input is read and
                        // validated again.
                        binding.redeemButton.performClick()
                    }
                })
        }
    }

    /**
     * Set only through newInstance; empty means the input starts blank.
     */
    private var prefillCode = ""

    companion object {
        fun newInstance(code: String = ""): VoucherRedeemFragment {
            val voucherRedeemFragment = VoucherRedeemFragment()
            voucherRedeemFragment.prefillCode = code
            return voucherRedeemFragment
        }
    }
}
