/*
 * Renders one journey-plan step as a row in a RecyclerView. The row is a vertical timeline made of
 * top and bottom pipe segments around an indicator, next to the step's time, instruction, walking
 * distance and, for boarding steps, a departures button and a live-schedule bubble. Every view is
 * reset on each bind because rows are recycled, and then the step's own styling is applied. The
 * classes of the neighbouring steps decide which pipe halves are drawn thick in the line colour.
 * Tapping departures sends a tracking event and opens the departure board through the first
 * registered DeparturesUiModule.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.departureboard.di.DeparturesUiModule
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asColorStateList
import com.fensanix.framework.util.as24hrDisplay
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getVectorDrawable
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setImageResource
import com.fensanix.locales.str
import com.fensanix.locales.plu
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListJourneyPlannerPlanStepBinding
import com.fensanix.moose.util.MooseTracker

class PlanStepViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val binding = ListJourneyPlannerPlanStepBinding.bind(itemView)

    private val pipeTop = binding.pipeTop
    private val pipeBottom = binding.pipeBottom
    private val indicator = binding.stepIndicator
    private val divider = binding.divider
    private val spacing = binding.extraSpace
    private val time = binding.time
    private val instruction = binding.instruction
    private val distance = binding.distance
    private val scheduleContainer = binding.scheduleContainer
    private val scheduleTitle = binding.scheduleTitle
    private val scheduleAffects = binding.scheduleAffects
    private val scheduleIcon = binding.scheduleIcon
    private val departuresButton = binding.departuresButton

    /**
     * prev and next are the classes of the adjacent steps, or null at the ends of the list. They
     * are only ever compared with StopBoard and StopGetOff.
     */
    fun bind(step: PlanStep, prev: Class<out PlanStep>? = null, next: Class<out PlanStep>? = null) {
        val isWalkingStep = step is PlanStep.Walk
        // INVISIBLE rather than GONE keeps the indicator's space, so the timeline column stays
        // aligned across rows.
        indicator.visibility = if (isWalkingStep) View.INVISIBLE else View.VISIBLE

        val isDeparture = step is PlanStep.LeaveAt
        pipeTop.visibility = if (isDeparture) View.INVISIBLE else View.VISIBLE

        val isDestination = step is PlanStep.Destination
        pipeBottom.visibility = if (isDestination) View.INVISIBLE else View.VISIBLE

        // The divider is hidden under the destination and under a boarding step, so nothing
        // separates a boarding row from the ride row that follows it.
        val hasDivider = !isDestination && step !is PlanStep.StopBoard
        divider.isVisible = hasDivider

        val hasSpacing = isDestination
        spacing.isVisible = hasSpacing

        // These defaults (thin 2dp pipes in the standard drawable) must be restored on every bind,
        // or a recycled row would keep a previous step's thick coloured pipe.
        indicator.setImageResource(R.drawable.jp_step_circle)
        pipeTop.background = itemView.context.getVectorDrawable(R.drawable.jp_step_line_bold)
        pipeBottom.background = itemView.context.getVectorDrawable(R.drawable.jp_step_line_bold)
        pipeTop.updateLayoutParams<ViewGroup.LayoutParams> {
            width = dip(2, itemView.context)
        }
        pipeBottom.updateLayoutParams<ViewGroup.LayoutParams> {
            width = dip(2, itemView.context)
        }

        // Pipe segments travelled on a line are drawn thicker and in the line's colour
        val line = when(step) {
            is PlanStep.StopBoard -> step.line
            is PlanStep.StopGetOff -> step.line
            else -> null
        }
        if (line != null) {
            // A get-off step followed directly by a boarding step is a transfer. Only the top
            // half, the incoming ride, is coloured and thickened, and the bottom is forced back to
            // a thin 2dp.
            if (step is PlanStep.StopGetOff && next == PlanStep.StopBoard::class.java) {
                pipeTop.setBackgroundColor(line.colors.getBackgroundOrDefault(itemView.context))
                pipeTop.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = dip(4, itemView.context)
                }
                pipeBottom.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = dip(2, itemView.context)
                }
            } else if (step is PlanStep.StopBoard && prev == PlanStep.StopGetOff::class.java) {
                // This mirrors the transfer case: a boarding step that comes right after a get-off
                // colours only its outgoing bottom half.
                pipeBottom.setBackgroundColor(line.colors.getBackgroundOrDefault(itemView.context))
                pipeBottom.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = dip(4, itemView.context)
                }
                pipeTop.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = dip(2, itemView.context)
                }
            } else {
                // In all other cases each half is coloured when the neighbour on that side is also
                // a stop step. For example, a StopBoard with a Walk before it and a StopGetOff
                // after it has a thin top and a thick coloured bottom.
                if (prev == PlanStep.StopBoard::class.java || prev == PlanStep.StopGetOff::class.java) {
                    pipeTop.setBackgroundColor(line.colors.getBackgroundOrDefault(itemView.context))
                    pipeTop.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = dip(4, itemView.context)
                    }
                }
                if (next == PlanStep.StopBoard::class.java || next == PlanStep.StopGetOff::class.java) {
                    pipeBottom.setBackgroundColor(line.colors.getBackgroundOrDefault(itemView.context))
                    pipeBottom.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = dip(4, itemView.context)
                    }
                }
            }
            // Any step that has a line gets the bold circle tinted in that line's colour in place
            // of the plain circle.
            indicator.setImageResource(
                R.drawable.jp_step_circle_bold,
                line.colors.getBackgroundOrDefault(itemView.context)
            )
        }

        time.visibility = View.INVISIBLE
        // This when is an expression with no else branch, so it must cover every PlanStep subtype.
        // A new subtype needs a branch here and in the instruction mapping below.
        val datetime = when (step) {
            is PlanStep.LeaveAt -> step.date
            is PlanStep.Destination -> step.date
            is PlanStep.StopGetOff -> step.date
            is PlanStep.StopBoard -> step.date
            is PlanStep.Walk -> step.date
        }
        time.text = datetime.as24hrDisplay()
        time.visibility = if (isWalkingStep) View.INVISIBLE else View.VISIBLE
        departuresButton.isVisible = step is PlanStep.StopBoard
        distance.isVisible = isWalkingStep
        // The schedule bubble starts hidden and is only shown again in the StopBoard block below.
        scheduleContainer.visibility = View.GONE

        // The listener is replaced on every bind so that it captures the current step. The
        // StopBoard check is still needed because the listener is set on every row, even where the
        // button is hidden.
        departuresButton.setOnClickListener { button ->
            (button as TextView).let {
                if (step is PlanStep.StopBoard) {
                    MooseTracker.tappedDepartures(it.context, step.stop)

                    // If no DeparturesUiModule is registered, the intent is null and the tap does
                    // nothing after tracking.
                    val intent = frameworkComponent().uiModules().filterIsInstance<DeparturesUiModule>().firstOrNull()
                        ?.createDepartureBoardIntent(it.context, step.stop.href)
                    intent?.launch(it.context)
                }
            }
        }

        instruction.text = when (step) {
            is PlanStep.LeaveAt -> step.instruction
            is PlanStep.Destination -> step.instruction
            is PlanStep.StopGetOff -> step.instruction
            is PlanStep.StopBoard -> step.instruction
            is PlanStep.Walk -> step.instruction
        }

        if (step is PlanStep.Walk) {
            // Two pluralised strings are joined with a comma. Each count is passed both to choose
            // the plural form and as the format argument.
            distance.text = plu(R.plurals.duration_minute, step.duration, step.duration) + ", " + plu(R.plurals.steps, step.paces, step.paces)
        }

        if (step is PlanStep.StopBoard) {
            // Only a non-blank expectedState shows the bubble. Values other than the three handled
            // below fall to the else branch and hide it again.
            scheduleContainer.isVisible = !step.expectedState.isNullOrBlank()
            // This flag sets visibility independently of the container, though it has no effect
            // while the container is hidden.
            scheduleAffects.isVisible = step.expectedStateAffectsTransfers

            when (step.expectedState) {
                "early", "delayed" -> {
                    scheduleContainer.setBackgroundResource(R.drawable.left_bubble_caution)
                    scheduleIcon.setImageDrawable(itemView.context.getVectorDrawable(R.drawable.ic_warning))
                    val iconColor = resolveColor(R.attr.text_caution_primary, itemView.context)
                    scheduleIcon.imageTintList = iconColor.asColorStateList()
                    val expectedTime = step.expectedDepartureDateTime
                    if (expectedTime != null) {
                        // The expected-time title is written only when expectedDepartureDateTime
                        // is non-null. Otherwise the title text is left unchanged.
                        scheduleTitle.text = str(R.string.jp_expected, expectedTime.as24hrDisplay())
                        scheduleTitle.setTextColor(iconColor)
                    }
                }
                "as-scheduled" -> {
                    scheduleContainer.setBackgroundResource(R.drawable.left_bubble_base2)
                    scheduleTitle.text = str(R.string.jp_on_schedule)
                    scheduleTitle.setTextColor(resolveColor(R.attr.text_base2_primary, itemView.context))
                    scheduleIcon.imageTintList = resolveColor(R.attr.success_primary, itemView.context).asColorStateList()
                    scheduleIcon.setImageDrawable(itemView.context.getVectorDrawable(R.drawable.ic_live_03))
                }
                else -> {
                    scheduleContainer.isVisible = false
                }
            }
        }
    }

}
