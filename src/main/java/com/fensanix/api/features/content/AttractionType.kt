/*
 * Holds an attraction category's value and icon string, read from JSON by Moshi and passed between
 * Android components as a Parcelable.
 */
package com.fensanix.api.features.content

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AttractionType(
    @Json(name = "value") var value: String,
    @Json(name = "field_attraction_category_icon") var icon: String
) : Parcelable
