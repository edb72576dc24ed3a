/*
 * Backs a RecyclerView with a list of vouchers: setVouchers swaps the whole list and redraws, each
 * row inflates the earlier-voucher layout, and its holder binds one voucher.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.features.vouchers.list.adapter.VoucherViewHolder

/**
 * The user's vouchers, one row each, in the order the server gives them.
 */
class VoucherListAdapter : RecyclerView.Adapter<VoucherViewHolder>() {

    /**
     * Empty until setVouchers runs, so the list shows no rows instead of failing.
     */
    private var vouchers: List<Voucher> = emptyList()

    fun setVouchers(vouchers: List<Voucher>) {
        this.vouchers = vouchers
        // The list is kept by reference, and every row is rebound because no per-item change is
        // computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VoucherViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_voucher_earlier, parent, false)
    )

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) = holder.bind(vouchers[position])

    override fun getItemCount() = vouchers.size
}
