/*
 * Shows one voucher in a RecyclerView row. The three text views are looked up once, when the
 * holder is created, and bind refills them each time the row is reused for another voucher.
 */
package com.fensanix.features.vouchers.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.locales.str
import com.fensanix.puffin.R

/**
 * A bought voucher: what it is for, its code, and who has claimed it.
 */
class VoucherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.voucher_title)
    private val code: TextView = itemView.findViewById(R.id.voucher_code)
    private val status: TextView = itemView.findViewById(R.id.voucher_status)

    fun bind(voucher: Voucher) {
        // A voucher with no topup embed, or a topup with no title, gets an empty title rather than
        // the previous voucher's one.
        title.text = voucher.embeds.topup?.title.orEmpty()
        code.text = voucher.code
        // No claimed date means the unclaimed text; otherwise the date, formatted by
        // asAbsoluteDisplay, goes into the claimed-on string.
        status.text = voucher.claimedDate?.let { str(R.string.voucher_claimed_on, it.asAbsoluteDisplay()) }
            ?: str(R.string.voucher_unclaimed)
    }
}
