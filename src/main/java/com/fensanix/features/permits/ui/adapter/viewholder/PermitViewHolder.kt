/*
 * Fills one permit list row with the coverage name, passenger classes, activation time and expiry
 * time. When the permit was activated on the same calendar day it expires, the activation text
 * shows only the time, because the expiry line already shows that date.
 */
package com.fensanix.features.permits.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.permits.Permit
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListPermitBinding
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.LocalDate

class PermitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The binding is created once per holder, so bind() reuses the same views each time the row is
     * recycled.
     */
    private val binding = ListPermitBinding.bind(itemView)

    fun bind(permit: Permit) {
        binding.coverage.text = permit.embeds.coverage.name
        binding.passengerClasses.setPassengerClasses(
            permit.embeds.passengerClasses,
            true
        )

        // Copying to a local lets the null check smart-cast it.
        val activatedDate = permit.activatedDate
        if (activatedDate != null) {
            // For example, a permit activated at 9:05 AM on its expiry day shows "9:05 AM". One
            // activated on an earlier day shows "9:05 AM on" followed by the dd/MM/yyyy date.
            if (activatedDate.toLocalDate() == LocalDate(permit.expiryDate)) {
                binding.activation.text = str(R.string.permit_activation, TIME_FORMAT_NO_SECONDS.format(activatedDate.toDate()))
            }
            else {
                binding.activation.text = str(R.string.permit_activation, DATE_TIME_FORMAT_NO_SECONDS.format(activatedDate.toDate()))
            }
        }
        else {
            // This clears the text explicitly, because a recycled row may still show a previous
            // permit's activation.
            binding.activation.text = ""
        }

        binding.expiry.text = DATE_TIME_FORMAT_NO_SECONDS.format(permit.expiryDate.toDate())
    }

    companion object {
        /**
         * Locale.US keeps the AM/PM markers and digits the same whatever the device locale is.
         */
        private val DATE_TIME_FORMAT_NO_SECONDS = SimpleDateFormat("h:mm a 'on' dd/MM/yyyy", Locale.US)
        private val TIME_FORMAT_NO_SECONDS = SimpleDateFormat("h:mm a", Locale.US)
    }
}
