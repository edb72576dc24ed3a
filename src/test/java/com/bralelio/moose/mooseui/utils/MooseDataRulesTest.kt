/*
 * Checks the list helpers for disruption alerts and lines with plain objects and no Android
 * runtime: filterActive, filterFuture and deduplicate on alerts, and deduplicate on lines.
 */
package com.bralelio.moose.mooseui.utils

import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionAlert
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.lines.LineLinks
import com.bralelio.moose.mooseapi.models.shared.DateRange
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class MooseDataRulesTest {

    /**
     * Builds an alert with a single active period; a null start or end leaves that side of the
     * period open.
     */
    private fun alert(id: String, start: String?, end: String?) =
        DisruptionAlert(id = id, activePeriods = arrayListOf(DateRange(start, end, null)))

    @Test
    fun alertsAreCurrentFromTheirStartToTheirEndInclusiveAndPlannedBefore() {
        // A fixed instant at 09:00 UTC; every alert time below is set relative to it.
        val now = DateTime(2026, 12, 14, 9, 0, DateTimeZone.UTC)
        val alerts = arrayListOf(
            alert("starts-now", "2026-12-14T09:00:00+0000", "2026-12-14T18:00:00+0000"),
            alert("ends-now", "2026-12-13T09:00:00+0000", "2026-12-14T09:00:00+0000"),
            alert("open-ended", "2026-12-01T00:00:00+0000", null),
            alert("ended", "2026-12-13T09:00:00+0000", "2026-12-14T08:59:59+0000"),
            alert("tomorrow", "2026-12-15T09:00:00+0000", null),
            alert("undated", null, null))
        // Active means starting at or before now and ending at or after now, or not ending at all.
        // "ends-now" ends exactly at 09:00 and counts, while "ended" ends one second earlier and
        // does not. "undated", with no start, is left out.
        assertEquals(listOf("starts-now", "ends-now", "open-ended"), alerts.filterActive(now).map { it.id })
        // Only an alert starting after now is future; the undated one counts as neither active nor
        // future.
        assertEquals(listOf("tomorrow"), alerts.filterFuture(now).map { it.id })
        // Repeats are dropped, keeping first occurrences in order: ended, tomorrow, ended gives
        // ended, tomorrow.
        assertEquals(listOf("ended", "tomorrow"), deduplicate(arrayListOf(alerts[3], alerts[4], alerts[3])).map { it.id })
    }

    @Test
    fun aLineAlreadyListedAsAnotherLinesRelatedLineIsLeftOut() {
        val x95a = Line(lineTitle = "X95A", lineHref = "/network/lines/X95A")
        val x95 = Line(lineTitle = "X95", lineLinks = LineLinks(self = Link("/network/lines/X95"), lines = arrayListOf(x95a)))
        val sixty = Line(lineTitle = "60", lineHref = "/network/lines/60")
        // X95A is left out because it is already among X95's related lines, and the second 60 as a
        // repeat; first-appearance order is kept.
        assertEquals(listOf("X95", "60"), arrayListOf(x95, sixty, x95a, sixty).deduplicate().map { it.lineTitle })
    }
}
