/*
 * Holds a value string and a list of InflatedAttractionIcon, mapped to JSON keys value and
 * field_attraction_category_icon.
 */
package com.fensanix.api.features.content

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * With defaults on both fields, JSON missing a key still yields an empty string or empty list.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class EmbeddedAttractionType(
        @Json(name = "value")
        var value: String = "",
        @Json(name = "field_attraction_category_icon")
        var icon: ArrayList<InflatedAttractionIcon> = ArrayList()
) : Parcelable
