/*
 * Parcelable passenger class with a required id and name, and a quantity that falls back to 0 when
 * not supplied.
 */
package com.bralelio.puffin.mobileticketingapi.models.shared

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class PassengerClass(
    @Json(name = "id") val id: String,
    @Json(name = "quantity") val quantity: Int = 0,
    @Json(name = "name") val name: String
) : Parcelable
