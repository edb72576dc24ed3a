/*
 * Immutable view state: stop, vehicles and shapes hrefs, fetching flag and optional error;
 * defaults describe an in-progress fetch.
 */
package com.fensanix.features.livebuses.ui.viewmodel

import com.fensanix.api.features.network.stops.Stop
import com.fensanix.framework.api.Nonce

data class ViewState(
    val stop: Stop? = null,
    val vehiclesHref: String? = null,
    val shapesHref: String? = null,
    val isFetching: Boolean = true,
    val error: ViewError? = null,
    val nonce: String = Nonce.string
)
