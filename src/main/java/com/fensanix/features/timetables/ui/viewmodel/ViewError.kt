/*
 * Errors the view can show: a fatal error, or an API error with an optional payload and a nonce.
 */
package com.fensanix.features.timetables.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.Nonce

sealed class ViewError {
    data object FatalError: ViewError()
    data class ApiError(val error: ApiResponse.Error? = null, val nonce: String = Nonce.invoke()) :
        ViewError()
}
