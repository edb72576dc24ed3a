/*
 * Shows Voucher objects as list_voucher rows in a RecyclerView, with each row bound by a
 * VoucherViewHolder.
 */
package com.fensanix.features.vouchers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.features.vouchers.ui.adapter.viewholder.VoucherViewHolder
import com.fensanix.puffin.R

class VoucherListAdapter : RecyclerView.Adapter<VoucherViewHolder>() {
    var items = arrayListOf<Voucher>()
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        return VoucherViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_voucher, parent, false),
        )
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
