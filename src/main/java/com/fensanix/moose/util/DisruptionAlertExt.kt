/*
 * Extension filters that narrow disruption collections by time window, affected stop or line, and
 * operator scope. Only the first time window or active period of each item is examined, and an
 * item without a start is always dropped. Comparisons take an injectable dateTime, which defaults
 * to the current time, so callers can test against a fixed instant.
 */
package com.fensanix.moose.util

import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.disruptions.JDisruption
import com.fensanix.api.features.network.lines.Line
import com.fensanix.framework.util.asDateTime
import org.joda.time.DateTime

/**
 * Keeps disruptions whose first window contains dateTime, with both bounds inclusive; a missing
 * end leaves the window open. For example, start 10:00 and end 12:00 keep 10:00 and 12:00 but drop
 * 12:01.
 */
fun List<JDisruption>.filterActive(dateTime: DateTime = DateTime.now()): List<JDisruption> =
    filter { disruption ->
        val disruptionTime = disruption.times.firstOrNull()
        if (disruptionTime != null && disruptionTime.start != null) {
            val start = disruptionTime.start?.asDateTime()
            var isActive = dateTime.isAfter(start) || dateTime.isEqual(start)
            if (disruptionTime.end != null) {
                disruptionTime.end
                val end = disruptionTime.end?.asDateTime()
                isActive = isActive && (dateTime.isBefore(end) || dateTime.isEqual(end))
            }
            isActive
        } else false
    }

/**
 * Same inclusive window test as the JDisruption version, except that null or empty activePeriods
 * also drops the alert.
 */
fun Collection<DisruptionAlert>.filterActive(dateTime: DateTime = DateTime.now()): Collection<DisruptionAlert> =
    filter { alert ->
        alert.activePeriods?.firstOrNull()?.let { activePeriod ->
            if (activePeriod.start != null) {
                val start = activePeriod.start?.asDateTime()
                var isActive = dateTime.isAfter(start) || dateTime.isEqual(start)
                if (activePeriod.end != null) {
                    activePeriod.end
                    val end = activePeriod.end?.asDateTime()
                    isActive = isActive && (dateTime.isBefore(end) || dateTime.isEqual(end))
                }
                isActive
            } else false
        } ?: false
    }


/**
 * Keeps alerts whose first period starts strictly after dateTime, so an alert starting exactly at
 * dateTime is not counted as future.
 */
fun Collection<DisruptionAlert>.filterFuture(dateTime: DateTime = DateTime.now()): Collection<DisruptionAlert> =
    filter { alert ->
        alert.activePeriods?.firstOrNull()?.let { activePeriod ->
            activePeriod.start != null
                    && dateTime.isBefore(activePeriod.start?.asDateTime())
        } ?: false
    }

/**
 * An alert matches if an embedded stop has this href, or an embedded line has this href, or an
 * embedded line shares an href with any entry in linkedLines.
 */
fun Collection<DisruptionAlert>.filterHref(
    href: String,
    linkedLines: List<Line> = arrayListOf()
): Collection<DisruptionAlert> = filter { alert ->
    alert.embeds.stops.any { it.href == href }
            || (alert.embeds.lines.any { line -> linkedLines.any { it.href == line.href } }
            || alert.embeds.lines.any { it.href == href })
}

/**
 * Alerts that embed at least one operator are treated as network-wide.
 */
fun Collection<DisruptionAlert>.filterNetwork(): Collection<DisruptionAlert> =
    filter { it.embeds.operators.isNotEmpty() }
