package com.fensanix.features.linejourney.ui.viewmodel

import com.fensanix.framework.api.Nonce

/**
 * View state of a line journey.
 */
data class ViewState(
    val journey: LineJourney? = null,
    val startingStopHref: String? = null,
    val selectedStopHref: String? = null,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: ViewError? = null,
    val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke()
)
