package com.fensanix.api.features.user.terms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One version of the terms and conditions: its text and, while it is not accepted yet, the link
 * that accepts it.
 */
@JsonClass(generateAdapter = true)
data class TermsVersion(
    @Json(name = "version") val version: String = "",
    @Json(name = "text") val text: String = "",
    @Json(name = "_links") val links: TermsVersionLinks = TermsVersionLinks(),
)
