/*
 * Holds one view state: optional coverage, a loading flag that defaults to true, an optional
 * error, and a nonce chosen like ViewError's.
 */
package com.fensanix.features.coverage.ui.viewmodel

import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.framework.api.Nonce

data class ViewState(
    val coverage: Coverage? = null,
    val isLoading: Boolean = true,
    val error: ViewError? = null,
    val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke()
)
