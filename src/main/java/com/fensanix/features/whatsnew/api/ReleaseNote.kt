package com.fensanix.features.whatsnew.api

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One change of a release: shown on the [platforms] it names (all when none), in [order].
 */
@JsonClass(generateAdapter = true)
@Parcelize
class ReleaseNote(
    @Json(name = "title") var title: String? = null,
    @Json(name = "description") var description: String? = null,
    @Json(name = "platforms") var platforms: ArrayList<String>? = null,
    @Json(name = "tags") var tags: ArrayList<String>? = null,
    @Json(name = "order") var order: Int = 0
) : Parcelable

/**
 * A release's notes, by the module of the app they belong to.
 */
@JsonClass(generateAdapter = true)
@Parcelize
class ReleaseFeatures(
    @Json(name = "moose") var moose: ArrayList<ReleaseNote>? = null,
    @Json(name = "user") var user: ArrayList<ReleaseNote>? = null,
    @Json(name = "puffin") var puffin: ArrayList<ReleaseNote>? = null,
    @Json(name = "events") var events: ArrayList<ReleaseNote>? = null,
    @Json(name = "additional") var additional: ArrayList<ReleaseNote>? = null
) : Parcelable
