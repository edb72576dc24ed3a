/*
 * Holds a recipient's email and name for JSON and parcels; both are nullable and default to empty
 * strings.
 */
package com.fensanix.api.features.ticketing.checkout

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Recipient(
    @Json(name = "email")
    val email: String? = "",
    @Json(name = "name")
    val name: String? = ""
) : Parcelable
