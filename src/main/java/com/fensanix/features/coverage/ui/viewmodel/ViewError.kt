/*
 * Wraps an API error for display, with a nonce from Nonce.stringNonce or, failing that,
 * Nonce._StringNonce.
 */
package com.fensanix.features.coverage.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.Nonce

data class ViewError(
    val error: ApiResponse.Error? = null,
    val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke()
)
