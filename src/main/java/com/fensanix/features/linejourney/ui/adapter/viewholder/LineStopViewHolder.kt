/*
 * Renders one stop visit of a line journey as a timeline row. The row holds the visit time, the
 * stop name, a stop icon, and connector lines above and below the icon. The caller passes a
 * Position, so the first row hides its upper connector and the last row hides its lower one, and
 * adjacent rows join into one continuous line. The colour comes from the journey's line colours,
 * or the theme accent when they are absent, and starting or selected stops get the medium font.
 */
package com.fensanix.features.linejourney.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.stops.StopRestriction
import com.fensanix.features.linejourney.ui.viewmodel.LineJourney
import com.fensanix.features.linejourney.ui.viewmodel.LineStopVisit
import com.fensanix.framework.util.asColourInt
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListJourneyVisitBinding
import java.text.SimpleDateFormat
import java.util.Locale

class LineStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListJourneyVisitBinding.bind(itemView)

    val visitTime: TextView = binding.visitTime
    val stopName: TextView = binding.visitStopName
    val circleIndicator: ImageView = binding.visitIndicator
    val topLineIndicator: View = binding.visitIndicatorLineTop
    val bottomLineIndicator: View = binding.visitIndicatorLineBottom

    fun bind(
        journey: LineJourney,
        visit: LineStopVisit,
        position: Position,
        startingStop: Boolean,
        selected: Boolean
    ) {
        // A fixed pattern and locale give a 24-hour time such as 14:05, whatever the device
        // locale; a new formatter is built on every bind.
        val formatter = SimpleDateFormat("HH:mm", Locale.US)
        visitTime.text = formatter.format(visit.bestDateTime.toDate())

        // Used when the journey has no line colours or they carry no background; this one colour
        // tints the default circle and both connector lines.
        val stopColour =
            journey.lineColours?.background?.asColourInt() ?: resolveColor(
                R.attr.accent_primary,
                itemView.context
            )

        // Set-down-only and pick-up-only stops get their own icon tinted with the primary text
        // colour instead of the line colour; every other restriction value falls to the plain stop
        // circle.
        val stopIcon = when (visit.restriction) {
            StopRestriction.setDownOnly -> resolveDrawable(
                R.drawable.ic_setdownonly,
                itemView.context,
                resolveColor(R.attr.text_base1_primary, itemView.context)
            )
            StopRestriction.pickUpOnly -> resolveDrawable(
                R.drawable.ic_pickuponly,
                itemView.context,
                resolveColor(R.attr.text_base1_primary, itemView.context)
            )
            else -> resolveDrawable(R.drawable.stop_circle, itemView.context, stopColour)
        }
        circleIndicator.setImageDrawable(stopIcon)

        topLineIndicator.setBackgroundColor(stopColour)
        bottomLineIndicator.setBackgroundColor(stopColour)

        // INVISIBLE rather than GONE keeps each connector's layout space, so every position lays
        // out the row the same way.
        when (position) {
            Position.START -> {
                topLineIndicator.setVisibility(View.INVISIBLE)
                bottomLineIndicator.setVisibility(View.VISIBLE)
            }
            Position.END -> {
                topLineIndicator.setVisibility(View.VISIBLE)
                bottomLineIndicator.setVisibility(View.INVISIBLE)
            }
            Position.MIDDLE -> {
                topLineIndicator.setVisibility(View.VISIBLE)
                bottomLineIndicator.setVisibility(View.VISIBLE)
            }
        }

        // getFont returns a nullable typeface and the !! throws if the font cannot be loaded; the
        // stop name and the time always share one weight.
        var stopNameFont = ResourcesCompat.getFont(itemView.context, R.font.regular)!!
        if (startingStop || selected) {
            stopNameFont = ResourcesCompat.getFont(itemView.context, R.font.medium)!!
        }

        stopName.text = visit.stop.commonName
        stopName.typeface = stopNameFont
        visitTime.typeface = stopNameFont
    }

    /**
     * Chosen by the caller for each row; it decides only which connector halves are shown.
     */
    enum class Position {
        START, MIDDLE, END
    }
}
