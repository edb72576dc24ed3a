/*
 * Binds the operator header. It loads the logo into the banner through the Picasso delegate, opens
 * the operator's details via the tickets UI module, and offers code redemption only when a
 * vouchers UI module is registered.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.common.Operator
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.util.launch
import com.fensanix.puffin.databinding.ListTopupOperatorBinding

/**
 * The operator at the top of its topups: its banner, its details and redeeming a code.
 */
class OperatorHeaderViewHolder(val picassoDelegate: PicassoDelegate, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListTopupOperatorBinding.bind(itemView)

    fun bind(operator: Operator, name: String) = with(binding) {
        operatorBanner.contentDescription = name
        // The banner's earlier request is cancelled before anything new is loaded into it.
        picassoDelegate.cancel(operatorBanner)
        progress.visibility = View.GONE
        if (operator.logo.isNotBlank()) {
            picassoDelegate.loadImage(operator.logo, operatorBanner, resize = false, centerCrop = false, config = Bitmap.Config.ARGB_8888)
        }
        operatorDetails.setOnClickListener {
            it.context.framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
                ?.createOperatorDetailsIntent(it.context, operator)
                ?.launch(it.context)
        }
        // The vouchers module is resolved once at bind time, whereas the details lookup runs on
        // each tap. The button's visibility and its handler both depend on this one result, so the
        // button is hidden whenever there is no module to open.
        val vouchers = root.context.framework().uiModules().filterIsInstance<VouchersUiModule>().firstOrNull()
        redeemCode.visibility = if (vouchers != null) View.VISIBLE else View.GONE
        redeemCode.setOnClickListener { vouchers?.createRedeemVoucherIntent(it.context)?.launch(it.context) }
    }
}
