/*
 * Holds the data, code and status fields of an API response; each one is nullable and defaults to
 * null.
 */
package com.fensanix.api.features.common

import com.squareup.moshi.Json

data class SuccessApiResponse(
    @Json(name="data")
    val data: String? = null,
    @Json(name="code")
    val code: Int? = null,
    @Json(name="status")
    val status: String? = null
)
