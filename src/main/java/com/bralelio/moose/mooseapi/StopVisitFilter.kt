/*
 * Keeps the visits whose line is non-null, in input order, in a new ArrayList; an empty input
 * yields an empty list.
 */
package com.bralelio.moose.mooseapi

import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit

/**
 * The visits of a stop that belong to a line; the live-buses screen follows each line's journey,
 * so a visit without a line has nothing to show.
 */
object StopVisitFilter {
    @JvmStatic
    fun filter(visits: List<StopVisit>): ArrayList<StopVisit> = visits.filterTo(ArrayList()) { it.line != null }
}
