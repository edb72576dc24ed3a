/*
 * Holds an update check response: optional detail and title texts, reference and status codes that
 * default to zero, and a list of update locations that defaults to empty.
 */
package com.fensanix.features.update.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateResponse(
    @field:Json(name = "detail")
    val detail: String? = null,
    @field:Json(name = "title")
    val title: String? = null,
    @field:Json(name = "reference")
    val reference: Int = 0,
    @field:Json(name = "status")
    val status: Int = 0,
    @field:Json(name = "update")
    val update: ArrayList<AppUpdateLocation> = arrayListOf()
)
