/*
 * Holds an alert's optional "info" link, read and written by Moshi under that key and passed
 * between Android components as a Parcelable.
 */
package com.fensanix.api.features.network.disruptions

import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DisruptionAlertLinks(
    @Json(name = "info")
    var info: Link? = null,
) : Parcelable
