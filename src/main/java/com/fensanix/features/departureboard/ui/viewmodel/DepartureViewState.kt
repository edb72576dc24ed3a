/*
 * Holds the departure board's state, that is, the stop, its visits and disruptions, plus mutable
 * flags for refresh, favourite, loading and errors.
 */
package com.fensanix.features.departureboard.ui.viewmodel

import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.framework.api.Nonce

data class DepartureViewState(
    val stopHref: String,
    val stop: Stop? = null,
    val visits: List<StopVisit>? = null,
    val disruptions: List<DisruptionAlert>? = null,
    var nextRefresh: Long = 0,
    var favourite : Boolean = false,
    var loading: Boolean = false,
    var loaded: Boolean = false,
    var error: ViewError? = null,
    var nonce: String = Nonce()
)
