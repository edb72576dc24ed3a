/*
 * Screen state whose defaults mean loading, no permits and no error. copy() carries the nonce
 * over, and only a fresh construction takes a new one.
 */
package com.fensanix.features.permits.ui.viewmodel

import com.fensanix.api.features.ticketing.permits.Permit
import com.fensanix.framework.api.Nonce

data class ViewState(
    val permits: List<Permit> = listOf(),
    val isLoggedIn: Boolean = false,
    val isLoading: Boolean = true,
    val error: ViewError? = null,
    val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
)
