/*
 * Fills one journey-planner result card from a Plan each time the RecyclerView binds this holder.
 * bind reads the plan's legs for the departure and arrival times, warns when the journey leaves on
 * a day other than the search date, and rebuilds the leg strip with one line roundel or walk label
 * per leg. It then builds the total duration text, shows or hides the fare, and adjusts the card's
 * bottom padding to match. Text made along the way, such as the duration and the walking total, is
 * reused for the card's accessibility description. Views are reused across plans, so every visible
 * state is set again on each bind.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fensanix.api.features.network.journeyplanner.Plan
import com.fensanix.framework.util.DateConstants
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.dimen
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.util.layoutInflater
import com.fensanix.locales.plu
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListJourneyPlannerPlanBinding
import com.fensanix.moose.databinding.StubLineLegViewBinding
import com.fensanix.moose.databinding.StubWalkLegViewBinding

import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.PeriodType

class ResultViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view below is cached once per holder, so bind only updates content and does not look
     * views up again.
     */
    private val binding: ListJourneyPlannerPlanBinding = ListJourneyPlannerPlanBinding.bind(itemView)

    private val cardContainer = binding.cardContainer
    private val departureTime = binding.planDepartureTime
    private val arrivalTime = binding.planArrivalTime
    private val suggestedFare = binding.suggestedFare
    private val fareDivider = binding.fareDivider
    private val duration = binding.planDuration
    private val cautionFuturePlan = binding.cautionFuturePlan

    /**
     * This layout container will have lines and walking segments as children
     */
    private val legsContainer = binding.legsSummaryContainer

    /**
     * legs must hold at least one leg, because first() and last() throw on an empty list. index is
     * zero-based, and total is the number of results.
     */
    fun bind(plan: Plan, searchDate:DateTime, index: Int, total: Int, showFares: Boolean, click: () -> Unit) {

        val legs = plan.embeds.legs
        val firstDeparture = DateTime(legs.first().departureDateTime)
        val lastArrival = DateTime(legs.last().arrivalDateTime)

        departureTime.text = DateConstants.TIME_FORMAT.print(firstDeparture)
        arrivalTime.text = DateConstants.TIME_FORMAT.print(lastArrival)

        // Reset before the check, since a recycled card may still show the warning from a previous
        // plan.
        cautionFuturePlan.visibility = GONE

        val firstDepartureDate = firstDeparture.toLocalDate()
        if(!firstDepartureDate.isEqual(searchDate.toLocalDate())) {
            cautionFuturePlan.visibility = VISIBLE

            // This compares against today's date, not the search date, so only a departure falling
            // on the day after today is worded as tomorrow.
            if (firstDepartureDate == LocalDate.now().plusDays(1)) {
                cautionFuturePlan.text = str(R.string.jp_this_journey_departs, str(R.string.jp_tomorrow))
            } else {
                cautionFuturePlan.text = str(R.string.jp_this_journey_departs, firstDeparture.asDateDisplay(showToday = false))
            }

        }

        // Populate the overview...
        legsContainer.removeAllViews()

        // This is worked out before filtering, so a lone very short walk still counts as a single
        // walk for the duration text.
        val isSingleWalk = legs.size == 1 && legs.first().mode == "walk"
        // Drops walk legs whose whole-minute length is 0. A minutes-only period truncates, so a
        // 45-second walk becomes 0 and is left out of the strip.
        val filteredLegs = legs.filter {
            val duration = Interval(
                DateTime(it.departureDateTime),
                DateTime(it.arrivalDateTime)
            ).toPeriod(PeriodType.minutes())

            !(it.mode == "walk" && duration.minutes == 0)
        }

        // This is based on the filtered list, so the end icon goes on the last leg that is shown.
        val lastLegIndex = filteredLegs.size - 1
        var totalWalkMinutes = 0

        filteredLegs.forEachIndexed { i, leg ->
            // Each leg of a multi-part route is either a line or a walk
            val line = leg.links.line
            // These are the connector images on each side of the leg. They are null for leg types
            // that draw nothing.
            val (start: ImageView?, end: ImageView?) = if (line != null) {
                val legOverviewBinding = StubLineLegViewBinding.inflate(itemView.layoutInflater)
                val stub = legOverviewBinding.roundel

                stub.showAlertIcon = false
                stub.lines = arrayListOf(line)

                legsContainer.addView(legOverviewBinding.root)
                Pair(legOverviewBinding.start, legOverviewBinding.end)
            } else {
                if (leg.mode == "walk") {

                    val duration = Interval(
                        DateTime(leg.departureDateTime),
                        DateTime(leg.arrivalDateTime)
                    ).toPeriod(PeriodType.minutes())

                    var minutes = duration.minutes
                    if (duration.seconds > 0) { minutes++ }

                    // Zeros would be stupid, so make them 1
                    if (minutes == 0) minutes = 1

                    val legOverviewBinding = StubWalkLegViewBinding.inflate(itemView.layoutInflater)
                    // Swaps the first space after the number for a line break, so a label such as
                    // "5 minutes" stacks as "5" over "minutes".
                    legOverviewBinding.label.text =
                        plu(R.plurals.duration_minute, minutes, minutes)
                            .replace("$minutes ", "$minutes\n")
                            .trim()
                    // Sums the walking time for the content description.
                    totalWalkMinutes += minutes

                    legsContainer.addView(legOverviewBinding.root)
                    Pair(legOverviewBinding.start, legOverviewBinding.end)
                } else {
                    // Unrecognised leg type, ignore
                    Pair(null, null)
                }
            }

            // Only the first leg gets the start cap. Every later leg gets the joining image
            // instead.
            start?.setImageResource(if (i == 0) R.drawable.ic_jp_overview_start else R.drawable.ic_jp_overview_before)
            end?.setImageResource(if (i == lastLegIndex) R.drawable.ic_jp_overview_end else R.drawable.ic_jp_overview_after)
        }


        // time() keeps hours from rolling into days. For example, 1h 20m 30s gives h=1 and m=21,
        // shown as the hour text, a space, then the minute text.
        val duration = Interval(firstDeparture, lastArrival).toPeriod(PeriodType.time())
        val h: Int = duration.hours
        var m: Int = duration.minutes
        if (duration.seconds > 0) { m++ }
        var durationAsText = if (h > 0) plu(R.plurals.duration_hour, h, h) else ""
        // An exact whole hour, such as 2h 0m, shows only the hour text. A non-walk plan with 0h 0m
        // ends up with empty text.
        if (m > 0 || isSingleWalk) {

            // Zeros would be stupid, eg 2 hours 0 minutes is just 2 hours
            // And 0 hours 0 minutes would be stupid, so make it 0 hours and 1 minute
            if (isSingleWalk && m == 0) {
                m = 1
            }
            if (h > 0) {
                durationAsText += " "
            }
            durationAsText += plu(R.plurals.duration_minute, m, m)
        }
        this.duration.text = durationAsText

        val fareCurrency = plan.price
        suggestedFare.text = fareCurrency?.fromHtml()
        // The fare is hidden when the price is null or empty, or when fares are turned off. The
        // divider always matches the fare's visibility.
        suggestedFare.visibility = if (fareCurrency.isNullOrEmpty() || !showFares) GONE
            else VISIBLE
        fareDivider.visibility = if (suggestedFare.visibility == VISIBLE) VISIBLE
            else GONE

        // The card uses no bottom padding when the fare row is shown, and space_large otherwise.
        val bottomPadding = if (suggestedFare.visibility == VISIBLE) 0F.dip(itemView.context)
            else R.dimen.space_large.dimen(itemView.context)
        cardContainer.setPadding(
            cardContainer.paddingLeft,
            cardContainer.paddingTop,
            cardContainer.paddingRight,
            bottomPadding.toInt()
        )

        // The listener is set again on every bind, so a recycled view calls the callback for its
        // current plan.
        itemView.setOnClickListener {
            click.invoke()
        }

        // index+1 gives a one-based position, so index 0 of 3 results reads as 1 of 3.
        cardContainer.contentDescription = str(R.string.content_description_jp_option,
            index+1,
            total,
            departureTime.text,
            arrivalTime.text,
            durationAsText,
            if (!isSingleWalk) {
                // Line long names are joined with the default ", " separator and paired with the
                // total walking minutes. A single walk adds nothing here.
                filteredLegs.mapNotNull { it.links.line }
                    .joinToString { line -> line.longName }
                    .let { lines ->
                        str(
                            R.string.content_description_jp_services_and_walking,
                            lines,
                            plu(R.plurals.duration_minute, totalWalkMinutes, totalWalkMinutes)
                        )
                    }
            } else "",
            if (suggestedFare.visibility == VISIBLE) suggestedFare.text else ""
        )
    }

}
