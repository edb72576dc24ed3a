/*
 * Errors the permits screen can show; a request error wraps the API error.
 */
package com.fensanix.features.permits.ui.viewmodel

import com.fensanix.api.ApiResponse

sealed class ViewError {
    data class RequestError(val apiError: ApiResponse.Error) : ViewError()
}
