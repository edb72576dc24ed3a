/*
 * Binds one voucher row, choosing between a redeemed state and an unclaimed state by whether
 * claimedDate is null. The redeemed state shows the claim date. The unclaimed state shows the
 * purchase date, a status line and a share action. Both branches set every view's visibility and
 * the row's click listener, because a RecyclerView reuses the holder for other vouchers and stale
 * settings would otherwise remain.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.list.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics
import com.bralelio.util.DateUtils

class VoucherViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val codeView: TextView = itemView.findViewById(R.id.code)
    private val statusRedeemedView: TextView = itemView.findViewById(R.id.status_redeemed)
    private val statusUnclaimedView: TextView = itemView.findViewById(R.id.status_unclaimed)
    private val shareButton: ImageView = itemView.findViewById(R.id.share_gift)

    fun bind(voucher: Voucher) {
        val topup = voucher.embeds.topup
        // Falls back to a fixed title when the voucher has no topup embed.
        val title = topup?.title ?: "Unknown ticket"
        titleView.text = title

        codeView.text = voucher.code

        // Voucher has been redeemed
        voucher.claimedDate
            ?.let {
                statusRedeemedView.visibility = View.VISIBLE
                statusUnclaimedView.visibility = View.GONE
                shareButton.visibility = View.GONE

                dateView.text = DateUtils.formatDateTime(it, dateView.context)
                // Clearing the listener matters because a reused holder may still carry the share
                // listener from an unclaimed voucher it showed before.
                itemView.setOnClickListener(null)
            }
        // Unredeemed voucher
            ?: run {
                statusRedeemedView.visibility = View.GONE
                statusUnclaimedView.visibility = View.VISIBLE
                shareButton.visibility = View.VISIBLE

                val purchased = voucher.purchaseDate

                dateView.text = DateUtils.formatDateTime(purchased, dateView.context)

                // Names the recipient's email when a recipient is set, otherwise uses the generic
                // unclaimed text.
                statusUnclaimedView.text = voucher.recipient
                    ?.let {
                        itemView.context.getString(
                            R.string.voucher_status_button_unclaimed_sent,
                            it.email)
                    }
                        ?: itemView.context.getString(R.string.voucher_status_button_unclaimed)

                itemView.setOnClickListener {
                    // Both analytics events are recorded before the share sheet opens.
                    EventLogger.logVoucherShared(it.context)

                    TicketAnalytics
                        .trackShareVoucherTapped(it.context, "VoucherListFragment")

                    val context = it.context
                    // The listener is on the whole row; it shares the bare voucher code as plain
                    // text through the system chooser.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, voucher.code)
                    context.startActivity(Intent.createChooser(intent, "Share via"))
                }
            }
    }
}
