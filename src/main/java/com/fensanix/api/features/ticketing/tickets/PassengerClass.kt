/*
 * Parcelable entry with a string id and name and an integer quantity, read from same-named JSON
 * keys; quantity defaults to 0 when omitted.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PassengerClass(
    @Json(name = "id")
    var id: String,
    @Json(name = "quantity")
    var quantity: Int = 0,
    @Json(name = "name")
    var name: String
) : Parcelable
