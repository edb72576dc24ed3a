/*
 * Binds one tokenised card row. It shows the scheme icon, falling back to a blank card image, and
 * an ending-in label with the last digits in bold. Clicking anywhere on the row reports its
 * FundingSource.
 */
package com.fensanix.features.contactless.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListTokenisedCardBinding
import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans.bold

class TokenisedCardViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ListTokenisedCardBinding.bind(itemView)

    fun bind(item: FundingSource, viewSource: (FundingSource) -> Unit) {
        binding.cardIcon.setImageResource(item.scheme?.drawable ?: R.drawable.img_card_type_blank)
        binding.cardDetails.text = Spanner(str(R.string.payment_method_ending_in))
            .append(" ")
            .append(item.lastDigits, bold())

        // The lambda captures this bind's item, so a recycled row reports the card it currently
        // shows.
        binding.root.setOnClickListener { viewSource(item) }
    }
}
