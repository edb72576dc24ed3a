/*
 * Binds the header row of a journey charges list. It always shows the tokenised card's scheme icon
 * and last digits. When more than one related funding source exists, it also shows a linked-card
 * count and the selected source's formatted name. Both the count and the change action call the
 * same menu callback.
 */
package com.fensanix.features.contactless.ui.adapter.viewholder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.locales.plu
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListJourneyChargesHeaderBinding
import com.fensanix.puffin.util.CardFormatHelper

class ChargesHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ListJourneyChargesHeaderBinding.bind(itemView)

    fun bind(
        tokenisedCard: FundingSource,
        selectedSource: FundingSource,
        related: List<FundingSource>,
        menuClick: () -> Unit
    ) {
        // Both views are hidden first because the holder is reused across rows. Only the
        // related.size > 1 branch turns them back on, so a row with zero or one related source
        // never keeps an earlier row's count.
        binding.linkedCardCount.isVisible = false
        binding.relatedGroup.isVisible = false

        if (related.size > 1) {
            // Counts the related sources whose id differs from the selected one. Three related
            // sources including the selected one give 2, so the prefix is "+" and the text is "+"
            // followed by the plural string for 2.
            val linkedSources = related.count { it.id != selectedSource.id }
            // Prefix shown before the linked card count
            val numberDisplay =
                when (linkedSources) {
                    0 -> ""
                    in 1 until 99 -> "+"
                    else -> ">"
                }

            binding.linkedCardCount.isVisible = true
            binding.relatedGroup.isVisible = true
            binding.linkedCardCount.text = "$numberDisplay${R.plurals.linked_card_count.plu(linkedSources, linkedSources)}"
            binding.selectedSourceDetail.text = CardFormatHelper.formatContactlessCardName(selectedSource)
        }

        // A null scheme gives resource id 0, which leaves the icon without a drawable.
        binding.cardIcon.setImageResource(tokenisedCard.scheme?.drawable ?: 0)
        binding.cardNumber.text = tokenisedCard.lastDigits

        // Both listeners are set again on every bind, so a recycled holder calls this row's
        // menuClick rather than the previous one.
        binding.linkedCardCount.setOnClickListener{
            menuClick()
        }
        binding.actionChange.setOnClickListener {
            menuClick()
        }
    }
}
