/*
 * Parcelable JSON model pairing a uri with a title; title falls back to an empty string when
 * absent.
 */
package com.fensanix.api.features.content

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class WhatsOnUri(
    @Json(name = "uri")
    var uri: String,
    @Json(name = "title")
    var title: String = ""
): Parcelable
