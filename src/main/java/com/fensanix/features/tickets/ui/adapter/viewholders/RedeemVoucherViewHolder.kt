/*
 * Holds a voucher code field and redeem button. bind() injects dependencies and attaches the
 * formatter once. Both the keyboard GO action and the button go through one normalise-and-validate
 * path before the code reaches redeemCallback.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.vouchers.api.helpers.VoucherHelper
import com.fensanix.framework.util.hideKeyboard
import com.fensanix.puffin.databinding.ListTopupVoucherRedeemBinding
import com.fensanix.puffin.util.PuffinTracker.tappedRedeemVoucher
import com.fensanix.puffin.util.VoucherTextFormatter
import javax.inject.Inject

class RedeemVoucherViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var voucherHelper: VoucherHelper

    private val binding = ListTopupVoucherRedeemBinding.bind(view)
    private val codeInput = binding.codeInput
    private val redeemButton = binding.redeemButton

    fun bind(redeemCallback: (String?) -> Unit = { _ -> }) {
        itemView.context.ticketsComponent().inject(this)
        // The tag marks the formatter as attached, so rebinding a recycled holder does not stack a
        // second TextWatcher on the same field.
        if (codeInput.tag == null) {
            codeInput.addTextChangedListener(VoucherTextFormatter(codeInput))
            codeInput.tag = true
        }
        // Routing GO to a button click gives keyboard submits the same validation. Other actions
        // return false and keep their default handling.
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                redeemButton.performClick()
                true
            } else {
                false
            }
        }
        redeemButton.setOnClickListener {
            // Normalise the input into dash-separated groups of four characters
            val code = codeInput.text
                .toString()
                .replace("[^0-9A-Z]".toRegex(), "")
                .chunked(4)
                .joinToString("-")
            // Twelve kept characters give three groups and two dashes, 14 in all; for example,
            // ABCD1234EFGH becomes ABCD-1234-EFGH. Eleven characters give length 13 and are
            // ignored without feedback.
            if (code.length >= 14) {
                itemView.context.tappedRedeemVoucher()
                codeInput.hideKeyboard()
                redeemCallback(code)
            }
        }
    }
}
