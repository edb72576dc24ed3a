/*
 * Parcelable livery description with an optional name plus primary and secondary colours, mapped
 * from snake_case JSON keys and null when absent.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VehicleLivery (

    @Json(name = "name") var name: String? = null,

    @Json(name = "primary_color") var primary: String? = null,

    @Json(name = "secondary_color") var secondary: String? = null

) : Parcelable
