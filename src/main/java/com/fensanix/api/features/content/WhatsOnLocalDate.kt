/*
 * Parcelable, Moshi-serialized holder for a Joda LocalDate, read from and written to the JSON key
 * "value".
 */
package com.fensanix.api.features.content

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalDate

@Parcelize
@JsonClass(generateAdapter = true)
data class WhatsOnLocalDate(
    @Json(name = "value")
    var localDate: LocalDate
): Parcelable
