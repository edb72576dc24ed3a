/*
 * Holds one stop visit of a journey: the stop, its map position, a single time and its
 * restriction.
 */
package com.fensanix.features.linejourney.ui.viewmodel

import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopRestriction
import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime

data class LineStopVisit(
    val stop: Stop,
    val location: LatLng,
    val bestDateTime: DateTime,
    val restriction: StopRestriction
)
