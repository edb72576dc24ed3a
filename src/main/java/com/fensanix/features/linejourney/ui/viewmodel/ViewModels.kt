/*
 * Converts a list of stop visits into line stop visits, silently dropping any visit that lacks a
 * time, a stop or a stop location.
 */
package com.fensanix.features.linejourney.ui.viewmodel

import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.mapping.ui.util.asLatLng

fun List<StopVisit>.asLineStopVisitList() =
    mapNotNull {
        // Prefers the aimed departure time and falls back to the aimed arrival time.
        val time = it.aimedDepartureTime ?: it.aimedArrivalTime ?: return@mapNotNull null
        // Both the stop and its coordinates are read from the same linked stop.
        LineStopVisit(
            stop = it.links.stop?.takeIf { stop ->
                stop.location != null
            } ?: return@mapNotNull null,
            location = it.links.stop?.location?.let { point -> point.coordinates.asLatLng() }
                ?: return@mapNotNull null,
            bestDateTime = time,
            restriction = it.restriction
        )
    }
