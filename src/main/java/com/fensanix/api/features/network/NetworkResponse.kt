/*
 * Wraps the "_links" object of a network response and is Parcelable; a missing object defaults to
 * NetworkLinks().
 */
package com.fensanix.api.features.network

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NetworkResponse(
    @Json(name = "_links") var links: NetworkLinks = NetworkLinks()
) : Parcelable
