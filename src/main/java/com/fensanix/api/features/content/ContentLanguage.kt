/*
 * Holds a lang and a url string, read from and written to the same-named JSON keys, and passed as
 * a Parcelable.
 */
package com.fensanix.api.features.content

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ContentLanguage(
        @Json(name = "lang") var lang : String,
        @Json(name = "url") var url : String
) : Parcelable
