/*
 * Shows how far through a multi-trip ticket the user is, as a localized "remaining of total"
 * prompt and a row of small circles, one per trip. setCarnet reads the quantities from a
 * UserTicket and hands them to populate, which hides the view for a quantity of one, sets the
 * prompt and then rebuilds the circles in populateCarnets. Each call clears and redraws the row,
 * so the view can be repopulated for another ticket.
 */
package com.fensanix.puffin.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.tintDrawable
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.LayoutCarnetBinding
import com.google.android.flexbox.FlexboxLayout

/**
 * A view that displays the number of trips left on a ticket, for example, "3/5 trips remaining",
 * and a row of small circles showing the used trips, the active trip (if any) and the trips still remaining.
 * It is hidden for single trip tickets.
 */

class CarnetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this layout when the view is constructed, so the prompt and the circle
     * container exist before any populate call.
     */
    private val binding = LayoutCarnetBinding.inflate(layoutInflater, this, true)

    /**
     * Unless told otherwise, one trip is treated as the trip in progress.
     */
    fun setCarnet(ticket: UserTicket, active: Boolean = true) {
        populate(ticket.originalQuantity, ticket.remainingQuantity, active)
    }

    fun populate(originalQuantity: Int, remainingQuantity: Int, active: Boolean) {
        // Only a quantity of exactly one hides the view; a later call with more trips makes it
        // visible again.
        if (originalQuantity == 1) {
            isVisible = false
            return
        }

        // With original 5, remaining 3 and active, used is 5 - 3 - 1 = 1; when inactive it is 2.
        val used = originalQuantity - remainingQuantity - (if (active) 1 else 0)
        // The count in the prompt works out to remainingQuantity: with 5, 3 and active it is 5 - 1
        // - 1 = 3.
        val remainingString =
            str(R.string.ticket_trips_remaining, originalQuantity - used - (if (active) 1 else 0), originalQuantity)
        binding.carnetPrompt.text = remainingString

        isVisible = true
        populateCarnets((used), (remainingQuantity), (active))
    }

    private fun populateCarnets(usedTrips: Int, remainingTrips: Int, active: Boolean) {
        // Clears the circles from the previous call so repopulating does not append to them.
        binding.carnetLayout.removeAllViews()

        // This sum always equals originalQuantity, so there is one circle per trip on the ticket.
        val carnetQuantity = usedTrips + remainingTrips + (if (active) 1 else 0)
        for (index in 0 until carnetQuantity) {

            // -1 marks a used trip, drawn with the shadow circle instead of a tinted one
            val drawableAttr = when {
                // Checked first, so when active the circle just after the used ones is drawn in
                // the success colour. With used 1 and 5 circles: index 0 is shadowed, 1 is
                // success, 2 to 4 are tertiary.
                active && index == usedTrips -> R.attr.success_primary
                index < usedTrips -> -1
                else -> R.attr.text_base1_tertiary
            }

            // Each circle is a fixed 12dp square inside the flexbox row.
            val carnet = ImageView(binding.carnetLayout.context).apply {
                layoutParams = FlexboxLayout.LayoutParams(
                    12.dip(this@CarnetView.context),
                    12.dip(this@CarnetView.context)
                )
                if (drawableAttr == -1) {
                    setImageDrawable(R.drawable.carnet_circle_shadow.resolveDrawable(this@CarnetView.context))
                } else {
                    setImageDrawable(
                        R.drawable.carnet_circle.resolveDrawable(this@CarnetView.context)
                            ?.tintDrawable(drawableAttr.resolveColor(this@CarnetView.context))
                    )
                }
            }

            binding.carnetLayout.addView(carnet)
        }
    }
}
