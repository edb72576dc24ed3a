/*
 * Holds an optional top-up link, read from the JSON key "topup" and defaulting to null. It can be
 * passed as an Android Parcelable.
 */
package com.fensanix.api.features.network.journeyplanner

import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FareFulfilmentLinks(
    @Json(name = "topup")
    var topup: Link? = null,
) : Parcelable
