/*
 * Prepares API data for display. It filters alerts by the start and end of their first active
 * period, drops duplicate lines and alerts, and makes links absolute against the configured base
 * URL. Each function returns a new list.
 */
package com.bralelio.moose.mooseui.utils

import com.bralelio.android.baseapi.models.Link
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.util.parseDateTime
import org.joda.time.DateTime
import java.util.TreeSet

fun ArrayList<DisruptionAlert>.filterActive(dateTime: DateTime = DateTime.now()): ArrayList<DisruptionAlert> {
    val filtered = ArrayList<DisruptionAlert>()
    forEach { alert ->
        val dateRange = alert.activePeriods.firstOrNull()

        // No period or no start leaves this false, so the alert is dropped; with no end, the alert
        // stays active from its start onward. Both bounds are inclusive: for a period of 09:00 to
        // 17:00, an alert checked at 17:00 is kept and one at 17:01 is not.
        var is_after: Boolean = false
        if (dateRange?.start != null) {
            val start = parseDateTime(dateRange.start)
            is_after = dateTime.isAfter(start) || dateTime.isEqual(start)
            dateRange?.end?.let{
                val end = parseDateTime(dateRange.end)
                is_after = is_after && (dateTime.isBefore(end) || dateTime.isEqual(end))
            }
        }
        if(is_after){
            filtered.add(alert)
        }
    }
    return filtered
}

fun ArrayList<DisruptionAlert>.filterFuture(dateTime: DateTime): ArrayList<DisruptionAlert> {
    val filtered = ArrayList<DisruptionAlert>()
    forEach { alert ->
        val dateRange = alert.activePeriods.firstOrNull()
        val isFuture = when {
            dateRange?.start == null -> false
            else -> {
                // The check is strictly before: an alert starting exactly at dateTime is not
                // future here, while filterActive counts it as active.
                dateTime.isBefore(parseDateTime(dateRange.start))
            }
        }
        if (isFuture) {
            filtered.add(alert)
        }
    }
    return filtered
}
fun ArrayList<Line>.deduplicate(): ArrayList<Line> {
    val deduplicated = ArrayList<Line>()
    val set: MutableSet<String> = TreeSet()

    forEach { line ->
        //Skips a line already seen, either directly or as a related line of an earlier one.
        val contained = set.contains(line.resolveHref())

        if (!contained) {
            // Only kept lines mark their related hrefs, so order matters. If A relates to B, then
            // [A, B] gives [A], while [B, A] keeps both unless B also relates to A.
            deduplicated.add(line)
            set.add(line.resolveHref())
            line.relatedLines.forEach { set.add(it.resolveHref())}
        }
    }
    return deduplicated
}

/**
 * Keeps the first of each alert id, in list order, so an alert listed twice is shown once.
 */
@JvmName("deduplicateAlerts")
fun deduplicate(alerts: ArrayList<DisruptionAlert>): ArrayList<DisruptionAlert> =
    alerts.distinctBy { it.id }.toCollection(ArrayList())

fun Link.toAbsolute(): Link {
    val regex = Regex("((http[s]?|ftp)://)(.*)")
    // matches needs the whole href to begin with a lowercase http, https or ftp scheme. Anything
    // else is joined to the base URL with exactly one slash between them.
    if (regex.matches(href)) {
        return this
    }
    return Link(NetworkConfig.getInstance().baseUrl.trimEnd('/') + "/" + href.trimStart('/'))
}

fun String.toAbsoluteLink(): Link {
    return Link(this).toAbsolute()
}
