/*
 * Carries an optional API error, a fatal flag and a nonce string.
 */
package com.fensanix.features.livebuses.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.Nonce

data class ViewError (
    val cause: ApiResponse.Error? = null,
    val isFatal: Boolean = false,
    val nonce: String = Nonce.string
)
