/*
 * Fills a recycled charges row from a Charge: the header fields first, then one child view
 * inflated per journey, then the contest callback.
 */
package com.fensanix.features.contactless.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.contactless.Charge
import com.fensanix.framework.util.as24hrDisplay
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.puffin.databinding.ListJourneyChargeBinding
import com.fensanix.puffin.databinding.ListJourneyChargesBinding

/**
 * One charge to a contactless card: its day and total, then each journey tapped on and off; a
 * journey with no tap off is marked incomplete. The contest action questions the charge.
 */
class JourneyChargesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListJourneyChargesBinding.bind(itemView)

    fun bind(charge: Charge, actionContest: () -> Unit) = with(binding) {
        chargeDate.text = charge.created.asDateDisplay()
        chargeTotal.text = charge.totalCharge.asCurrencyUnit(charge.currency)
        chargeDescription.text = charge.embeds.operator?.name
        // The text is set even when null and the view then hides, so a recycled row never shows an
        // earlier operator's name.
        chargeDescription.isVisible = charge.embeds.operator != null

        // Rows are reused, so the old journeys must go first; without this a second bind would add
        // its journeys below the previous charge's.
        journeysContainer.removeAllViews()
        charge.embeds.journeys.forEach { journey ->
            ListJourneyChargeBinding.inflate(LayoutInflater.from(root.context), journeysContainer, false).apply {
                originName.text = journey.originName
                originDatetime.text = journey.originDateTime.as24hrDisplay()
                // For an incomplete journey the destination part is hidden and its time may be
                // null, leaving blank text behind the hidden view.
                destination.isVisible = journey.isComplete
                destName.text = journey.destinationName
                destDatetime.text = journey.destinationDateTime?.as24hrDisplay()
                incompleteJourney.isVisible = !journey.isComplete
                journeysContainer.addView(root)
            }
        }
        // Setting a new listener replaces the previous one, so a recycled row calls only the
        // callback for its current charge.
        binding.actionContest.setOnClickListener { actionContest() }
    }
}
