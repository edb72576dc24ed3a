/*
 * Fills one departure row from a StopVisit: destination, line badge, pick-up/set-down restriction
 * chip, a time bubble styled for a cancelled, live or scheduled service, an accessibility
 * description and a tap that opens the line journey. RecyclerView reuses holders, so bind sets or
 * clears the views it touches, and a previous visit's badge, icons, colours or click listener do
 * not carry over to this one. index and total from the adapter only feed the spoken description.
 * originalHref is only passed on to the journey screen.
 */
package com.fensanix.features.departureboard.ui.adapter.viewholders

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.stops.StopRestriction
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.features.linejourney.di.LineJourneyUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launchTop
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.util.strikeThrough
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListStopVisitBinding
import com.fensanix.moose.util.MooseTracker

class DepartureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ListStopVisitBinding.bind(itemView)

    fun bind(
        stopVisit: StopVisit,
        originalHref: String,
        index: Int,
        total: Int
    ) {
        binding.destination.setTextWithVisibility(stopVisit.destinationName)

        // The badge is hidden first, so a reused row whose visit has no line does not keep the
        // previous badge; the let below shows it again when a line exists.
        binding.lineText.visibility = View.GONE

        // Takes the line's long name for the description, or an empty string when the visit has no
        // line.
        val lineName = stopVisit.links.line?.let { line ->
            binding.lineText.isVisible = true
            binding.lineText.lines = arrayListOf(line)
            line.longName
        }
            ?: ""

        // The chip is shown for any restriction other than pickUpAndSetDown, but only pickUpOnly
        // and setDownOnly give it text and an icon.
        binding.restrictionChip.isVisible =
            stopVisit.restriction != StopRestriction.pickUpAndSetDown
        binding.restrictionChip.text =
            when (stopVisit.restriction) {
                StopRestriction.pickUpOnly -> {
                    str(R.string.timetable_info_tip_pickup)
                }

                StopRestriction.setDownOnly -> {
                    str(R.string.timetable_info_tip_setdown)
                }

                else -> {
                    null
                }
            }

        // This is the Int overload, where 0 means no drawable, so at most the right-hand slot gets
        // the restriction icon.
        binding.restrictionChip.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            when (stopVisit.restriction) {
                StopRestriction.pickUpOnly -> {
                    R.drawable.ic_pickuponly
                }

                StopRestriction.setDownOnly -> {
                    R.drawable.ic_setdownonly
                }

                else -> {
                    0
                }
            },
            0
        )

        // Spoken restriction suffix, passed as the last argument of each description string; it is
        // empty when there is no restriction to announce.
        val restriction = when (stopVisit.restriction) {
            StopRestriction.pickUpOnly -> str(R.string.content_description_departure_board_pickup)
            StopRestriction.setDownOnly -> str(R.string.content_description_departure_board_setdown)
            else -> ""
        }

        // cancelled is checked before isRealTime, so a cancelled visit is styled as cancelled even
        // if it is also real time. A null flag counts as false in both checks.
        if (stopVisit.cancelled == true) {
            // Cancelled state: the time is struck through, the label reads cancelled, error
            // colours are used and the live icon is cleared.
            binding.visitTime.text = stopVisit.displayTime.strikeThrough()
            binding.liveIcon.text = str(R.string.departure_board_cancelled)
            val context = binding.root.context
            binding.liveIcon.setTextColor(
                R.attr.error_primary.resolveColor(
                    context
                )
            )
            binding.liveIcon.setCompoundDrawables(null, null, null, null)
            binding.visitTime.background =
                R.drawable.bubble_base2_primary.resolveDrawable(
                    context,
                    R.attr.error_tertiary.resolveColor(context)
                )
            binding.visitTime.setTextColor(R.attr.text_error_tertiary.resolveColor(context))

            // Arguments run line name, destination, time, index, total, restriction; for example,
            // the third of ten departures passes 3 and 10.
            binding.root.contentDescription =
                str(
                    R.string.content_description_departure_board_cancelled_departure,
                    lineName, stopVisit.destinationName ?: "", stopVisit.displayTime, index, total,
                    restriction
                )
        } else if (stopVisit.isRealTime == true) {
            binding.visitTime.text = stopVisit.displayTime
            binding.liveIcon.text = ""
            val context = binding.root.context
            binding.liveIcon.setTextColor(
                R.attr.success_primary.resolveColor(
                    context
                )
            )
            binding.visitTime.background =
                R.drawable.bubble_base2_primary.resolveDrawable(
                    context,
                    R.attr.success_tertiary.resolveColor(context)
                )
            binding.visitTime.setTextColor(R.attr.text_success_tertiary.resolveColor(context))

            // The live state puts the animated live drawable at the start of a label with no text.
            binding.liveIcon.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_live_anim.resolveDrawable(context),
                null,
                null,
                null
            )
            val description =
                str(
                    R.string.content_description_departure_board_live_departure,
                    lineName,
                    stopVisit.destinationName ?: "",
                    stopVisit.displayTime,
                    index,
                    total,
                    restriction
                )
            binding.root.contentDescription = description
            // If the first compound drawable is not an AnimationDrawable, the safe cast gives null
            // and no frame is selected.
            val animatedDrawable =
                binding.liveIcon.compoundDrawables.toList()
                    .firstOrNull() as? AnimationDrawable
            // Selects the frame at index 2 without starting the animation.
            animatedDrawable?.selectDrawable(2)
        } else {
            // Scheduled state: the plain time on the neutral bubble, with no live icon.
            binding.visitTime.text = stopVisit.displayTime
            binding.liveIcon.text = ""
            val context = binding.root.context
            binding.liveIcon.setCompoundDrawables(null, null, null, null)
            binding.visitTime.background =
                R.drawable.bubble_base2_primary.resolveDrawable(
                    context,
                    R.attr.base2_primary.resolveColor(context)
                )
            binding.visitTime.setTextColor(R.attr.text_base2_primary.resolveColor(context))

            binding.root.contentDescription =
                str(
                    R.string.content_description_departure_board_scheduled_departure,
                    lineName, stopVisit.destinationName ?: "", stopVisit.displayTime, index, total,
                    restriction
                )
        }

        // A journey link makes the row tappable and shows the indicator; without one, the run
        // branch removes any listener left from an earlier bind.
        stopVisit.links.journey?.href?.let { journeyLink ->
            binding.journeyIndicator.visibility = View.VISIBLE
            binding.root.setOnClickListener { _ ->
                binding.root.context.let {
                    // The tap is logged before any navigation is attempted.
                    MooseTracker.tappedJourneySearch(
                        it,
                        searchTerm = "",
                        lineName = stopVisit.links.line?.longName ?: "",
                        isFromArrivalBoard = false
                    )
                }
                // Uses the first registered LineJourneyUiModule. If none is registered, or it
                // returns no intent, nothing is launched after the tap is logged.
                val lineJourneyModule = this@DepartureViewHolder.frameworkComponent().uiModules()
                    .filterIsInstance<LineJourneyUiModule>().firstOrNull()

                lineJourneyModule?.createLineJourneyIntent(
                    binding.root.context,
                    journeyLink,
                    stopVisit.links.line,
                    originalHref
                )?.launchTop(binding.root.context)
            }
            binding.root.isClickable = true
        }
            ?: run {
                // INVISIBLE keeps the indicator's space, so rows with and without a journey link
                // lay out the same.
                binding.journeyIndicator.visibility = View.INVISIBLE
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
            }
    }
}
