/*
 * A release entry that Moshi decodes from JSON and Android passes between components as a
 * Parcelable; each property has a default, so any key may be absent.
 */
package com.fensanix.features.whatsnew.api

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
@Parcelize
class PassengerRelease(
    @Json(name = "date") var date: LocalDate = LocalDate.now(),
    @Json(name = "title") var title: String? = null,
    @Json(name = "version") var version: String? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "display") var display: Boolean? = null,
    @Json(name = "features") var features: ReleaseFeatures = ReleaseFeatures()
) : Parcelable
