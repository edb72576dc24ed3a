/*
 * Wraps an API error with a nonce, so repeated identical errors compare unequal.
 */
package com.fensanix.features.tickets.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.Nonce

data class ViewError(
    val error: ApiResponse.Error? = null,
    val nonce: String = Nonce(),
)
