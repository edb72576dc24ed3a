/*
 * Snapshot of the topup screen: the loaded topup, favourite and loading flags, the error, and a
 * distinguishing nonce.
 */
package com.fensanix.features.tickets.ui.viewmodel

import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.framework.api.Nonce

data class TopupViewState(
    val topup: Topup? = null,
    var isFavourite: Boolean = false,
    var isLoading: Boolean = false,
    var anyError: ViewError? = null,
    // Arbitrary value
    var nonce: String = Nonce(),
)
