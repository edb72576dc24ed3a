/*
 * Two error states for the departure board. The type is sealed, so a when over ViewError needs
 * only these two branches. Both default error to null, and as data classes they compare by error
 * and nonce.
 */
package com.fensanix.features.departureboard.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.Nonce

/**
 * A fatal error leaves nothing to show (the stop failed to load); an API error keeps the board
 * that was already shown. The nonce makes a repeated error a new state.
 */
sealed class ViewError(open val error: ApiResponse.Error?) {
    data class FatalError(override val error: ApiResponse.Error? = null, val nonce: String = Nonce.string) : ViewError(error)

    data class ApiError(override val error: ApiResponse.Error? = null, val nonce: String = Nonce.string) : ViewError(error)
}
