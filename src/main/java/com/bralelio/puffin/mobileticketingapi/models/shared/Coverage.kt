/*
 * Parcelable model pairing a required name with colours, read from and written to JSON under the
 * keys name and colors.
 */
package com.bralelio.puffin.mobileticketingapi.models.shared

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Colours
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class Coverage(
    @Json(name = "name") val name: String,
    @Json(name = "colors") val colors: Colours = Colours()
) : Parcelable
