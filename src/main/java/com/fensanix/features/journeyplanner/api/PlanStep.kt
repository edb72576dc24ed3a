/*
 * Turns a journey-planner Plan into an ordered list of display steps, and renders those steps as
 * plain text for feedback. asSteps walks the plan's legs in order, looking at each leg and the one
 * after it. It emits a departure step, then walk, boarding and get-off steps, then a final arrival
 * step. It throws as soon as a required time, line, stop or coordinate is missing. debugInfo reads
 * the finished list back and appends the request link with its credential parameters removed.
 */
package com.fensanix.features.journeyplanner.api

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import com.fensanix.api.features.network.journeyplanner.Leg
import com.fensanix.api.features.network.journeyplanner.Plan
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.framework.util.as24hrDisplay
import com.fensanix.framework.util.forEachPeek
import com.fensanix.locales.str
import com.fensanix.mapping.ui.util.asLatLng
import com.fensanix.moose.R
import com.fensanix.moose.util.toAbsLink
import com.google.android.gms.maps.model.LatLng
import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans
import net.callumtaylor.geojson.LngLatAlt
import org.joda.time.DateTime

/**
 * One entry in the step list; each subtype carries its own time and position data, and getPoint
 * gives the map position for the step where one exists.
 */
sealed class PlanStep(open val instruction: Spannable) {
    /**
     * Chosen from the mode of the leg after a walk; it also picks the walk instruction text.
     */
    enum class WalkTo {
        Destination, BusStop, TramStop, Stop
    }

    data class LeaveAt(
        override val instruction: Spannable,
        val date: DateTime,
        val location: LatLng
    ) : PlanStep(instruction) {
        override fun getPoint(): LatLng? = location
    }

    data class StopBoard(
        override val instruction: Spannable,
        val date: DateTime,
        val path: List<LngLatAlt>,
        val stop: Stop,
        val line: Line,
        val distance: Int,
        val expectedDepartureDateTime: DateTime? = null,
        val expectedState: String? = null,
        val expectedStateAffectsTransfers: Boolean = false
    ) : PlanStep(instruction) {
        /**
         * The path passed in by asSteps always has at least two points, so first() has an element
         * to return.
         */
        override fun getPoint(): LatLng? = path.first().asLatLng()
    }

    data class StopGetOff(
        override val instruction: Spannable,
        val date: DateTime,
        val location: LatLng,
        val stop: Stop,
        val line: Line
    ) : PlanStep(instruction) {
        override fun getPoint(): LatLng? = location
    }

    /**
     * Walk does not override getPoint, so it falls back to the base null.
     */
    data class Walk(
        override val instruction: Spannable,
        val date: DateTime,
        val to: WalkTo,
        val path: List<LngLatAlt>,
        val distance: Int,
        val paces: Int,
        val duration: Int = 0
    ) : PlanStep(instruction)

    data class Destination(
        override val instruction: Spannable,
        val date: DateTime,
        val location: LatLng
    ) : PlanStep(instruction) {
        override fun getPoint(): LatLng? = location
    }

    /**
     * Default for steps without a single point; Walk relies on it.
     */
    open fun getPoint(): LatLng? = null
}

/** Converts a [Plan] into a list of [PlanStep]s. **/
fun Plan.asSteps(): List<PlanStep> {
    // Steps are appended strictly in leg order, so the list index matches the journey order.
    val stepList = mutableListOf<PlanStep>()
    val providerLegs = this.embeds.legs
    // An empty leg list fails here with the same message as a missing departure time.
    val plan = providerLegs.firstOrNull() ?: throw IllegalStateException("Plan departure time is null")
    if (plan.departureDateTime == null)
        throw IllegalStateException("Plan departure time is null")

    // A first leg with no path gives no LeaveAt step, but the other steps are still built.
    plan.path?.let {
        stepList.add(PlanStep.LeaveAt(
            Spanner(R.string.jp_step_depart.str()),
            DateTime(plan.departureDateTime),
            it.coordinates[0].asLatLng()))
    }
    // A null next is treated as the last leg, so a walk in that position ends at the destination.
    providerLegs.forEachPeek { current: Leg, next: Leg? ->
        val isLast: Boolean = next == null
        if (current.departureDateTime == null)
            throw java.lang.IllegalStateException("Plan departure time is null")
        when (current.mode) {
            "walk" -> {
                // For example, walk then "bus" gives BusStop, walk then "train" gives Stop, and a
                // final walk gives Destination.
                val type: PlanStep.WalkTo = when {
                    isLast -> PlanStep.WalkTo.Destination
                    else -> when (next?.mode) {
                        "bus" -> PlanStep.WalkTo.BusStop
                        "tram" -> PlanStep.WalkTo.TramStop
                        else -> PlanStep.WalkTo.Stop
                    }
                }
                // Bus and tram share one named-stop template and differ only in the inserted mode
                // name.
                val instruction = when (type) {
                    PlanStep.WalkTo.BusStop ->
                        R.string.jp_step_walk_named_stop.str(R.string.jp_step_bus_name.str())
                    PlanStep.WalkTo.TramStop ->
                        R.string.jp_step_walk_named_stop.str(R.string.jp_step_tram_name.str())
                    PlanStep.WalkTo.Stop -> R.string.jp_step_walk_stop.str()
                    PlanStep.WalkTo.Destination -> R.string.jp_step_walk_destination.str()
                }
                // A walk leg without a path still becomes a step, with an empty path.
                stepList.add(
                    PlanStep.Walk(
                        Spanner(instruction),
                        DateTime(current.departureDateTime),
                        type,
                        current.path?.coordinates ?: arrayListOf(),
                        current.distance.toInt(),
                        current.paces,
                        current.duration
                    )
                )
            }
            "bus", "tram" -> {
                // Legs whose mode is neither walk, bus nor tram fall through the when and add no
                // step.
                val line = current.links.line
                if (line == null) throw IllegalArgumentException("Transport leg does not have attached line")
                val stops = current.links.stops
                if (stops.isEmpty()) throw IllegalArgumentException("Transport leg has no stops")
                if (current.arrivalDateTime == null)
                    throw IllegalArgumentException("Arrival time of last plan leg is null")

                // Checked after the empty check, so a one-stop leg reaches this line and fails
                // here.
                if (current.links.stops.size < 2)
                    throw IllegalArgumentException("Less than two stops in transport leg")

                val latLng: List<LngLatAlt> = current.path?.coordinates ?: arrayListOf()
                // A transport leg whose path has fewer than two points passes every check but adds
                // no steps at all.
                if (latLng.size >= 2) {

                    // Boarding Step
                    // The get-off position is the path's last point, not the arrival stop.
                    val lastLatLng = latLng.last().asLatLng()
                    // The first linked stop is where the user boards; the last is where they get
                    // off.
                    val boardingStop = stops.first()
                    // The line name and stop name are bolded inside the already formatted text, so
                    // the spans land wherever the template placed them.
                    stepList.add(
                        PlanStep.StopBoard(
                            Spanner(
                                R.string.jp_step_bus_get_on.str(
                                    current.links.line!!.longName,
                                    boardingStop.commonName
                                )
                            )
                                .span(current.links.line!!.longName, Spans.bold())
                                .span(boardingStop.commonName, Spans.bold()),
                            DateTime(current.departureDateTime),
                            latLng,
                            boardingStop,
                            current.links.line!!,
                            current.distance.toInt(),
                            current.expectedDepartureDateTime,
                            current.expectedState,
                            current.expectedStateAffectsTransfers
                        )
                    )
                    // Arrival Step
                    val arrivalStop = stops.last()
                    // The get-off step uses the leg's arrival time, which the check above requires
                    // to be non-null.
                    stepList.add(
                        PlanStep.StopGetOff(
                            Spanner(R.string.jp_step_bus_get_off.str(arrivalStop.commonName))
                                .span(arrivalStop.commonName, Spans.bold()),
                            DateTime(current.arrivalDateTime),
                            lastLatLng,
                            arrivalStop,
                            current.links.line!!
                        )
                    )
                }
            }
        }
    }
    // The arrival step uses the final leg whatever its mode, even if that leg added no step of its
    // own.
    val lastLeg = providerLegs.lastOrNull()
    if (lastLeg?.arrivalDateTime == null) throw java.lang.IllegalStateException("Plan arrival time is null")
    stepList.add(
        PlanStep.Destination(
            SpannableString.valueOf(R.string.jp_step_arrival.str()),
            DateTime(lastLeg.arrivalDateTime),
            lastLeg.path?.coordinates?.last()?.asLatLng() ?:
            throw java.lang.IllegalStateException("Last path contained no coordinates")
    ))
    return stepList
}

/**
 * Builds a text block: a fixed header, one line per step, and optionally the cleaned request link.
 */
fun List<PlanStep>.debugInfo(href: String) : String {
    val sb = StringBuilder("\n\n")
    sb.append(R.string.journey_planner_feedback_do_not_remove.str())
        .append("\n\n")
    this.forEach {
        // Walk steps are not matched here, so their lines end with an empty time.
        val date = when (it) {
            is PlanStep.LeaveAt -> it.date
            is PlanStep.StopBoard -> it.date
            is PlanStep.StopGetOff -> it.date
            is PlanStep.Destination -> it.date
            else -> null
        }
        // Each line is the instruction text, two spaces, then the time in 24-hour form.
        sb.append(it.instruction).append("  ").append(date?.as24hrDisplay() ?: "").append("\n")
    }
    // An empty href adds no link section.
    if (href.isNotEmpty()) {
        // Rebuild the link without the access token and device id query parameters.
        val noAuthHref = Uri.parse(href.toAbsLink().href)
        // Starts from the link with every query parameter removed and adds back only the allowed
        // ones.
        var popped = noAuthHref.buildUpon().clearQuery().build()
        // Uri gives each parameter name once and getQueryParameter returns its first value, so
        // repeated parameters keep only their first value.
        noAuthHref.queryParameterNames.forEach {
            // For example, ?access_token=x&from=a&deviceId=d&to=b becomes ?from=a&to=b.
            if (it != "access_token" && it != "deviceId") {
                val twiddle = popped.buildUpon().appendQueryParameter(it, noAuthHref.getQueryParameter(it)).build()
                popped = twiddle
            }
        }
        sb.append("\n\n").append(popped.toString())
    }
    return sb.toString()
}
