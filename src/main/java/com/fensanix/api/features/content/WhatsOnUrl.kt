/*
 * Parcelable JSON model wrapping a single url string under the key "url".
 */
package com.fensanix.api.features.content

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class WhatsOnUrl(
    @Json(name = "url")
    var url: String
): Parcelable
