/*
 * Holds one accessibility entry as a key, a label and an icon, parcelable and JSON-mapped, with
 * icon defaulting to empty.
 */
package com.fensanix.api.features.content

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AccessibilityField(
    @Json(name = "key")
    var key: String,
    @Json(name = "label")
    var label: String,
    @Json(name = "icon")
    var icon: String = ""
) : Parcelable
