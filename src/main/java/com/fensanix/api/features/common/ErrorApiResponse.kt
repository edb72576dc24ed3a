/*
 * Holds the fields an API error body may carry and picks one message from them.
 */
package com.fensanix.api.features.common

import com.squareup.moshi.Json

data class ErrorApiResponse(
        @Json(name = "type") val type: String? = null,

        @Json(name = "detail") val detail: String? = null,

        @Json(name = "message") val message: String? = null,

        @Json(name = "title") val title: String? = null,

        @Json(name = "error_description") val errorDescription: String? = null
) {
    fun getError() : String {
        // Returns the first non-null of these; for example, a body with only a title of "Bad"
        // gives "Bad", and an empty body gives "".
        return detail ?: message ?: title ?: errorDescription ?: ""
    }
}
