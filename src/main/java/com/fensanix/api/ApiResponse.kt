/*
 * Sealed result of an API call. Success carries the data, NoContent is a Success with null data,
 * and the Error subtypes carry a message, a code and a parsed error body.
 */
package com.fensanix.api

import com.fensanix.api.features.common.ErrorApiResponse

sealed class ApiResponse<out T> {
    open class Success<T>(val data: T) : ApiResponse<T>() {
        /**
         * -1 means no age has been set.
         */
        var responseAge: Long = -1
    }

    object NoContent : Success<Any?>(null)

    open class Error(open val error: String? = null, open val code: Int = -1) : ApiResponse<Nothing>() {
        var errorResponse: ErrorApiResponse? = null
    }

    data class ClientError(
        override val error: String? = null,
        override val code: Int = -1
    ) : Error(error, code)

    data class ServerError(
        override val code: Int = -1,
    ) : Error(code = code)

    object NetworkError : Error()
    /**
     * Timeouts report the HTTP 408 status, while NetworkError keeps the default -1.
     */
    object TimeoutError : Error(code = 408)
}
