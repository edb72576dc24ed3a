/*
 * Models one visit at a stop: display and departure times, destination, and a links block holding
 * the line and the journey link, plus a mutable _nonce. It writes these fields to a Parcel in a
 * fixed order. CREATOR reads them back in that same order and hands the links block to
 * StopVisitLinks.
 */
package com.bralelio.moose.mooseapi.models.stopvisits

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.lines.Line

@JsonClass(generateAdapter = true)
class StopVisit(
        @Json(name = "displayTime") val displayTime: String = "",
        @Json(name = "aimedDepartureTime") val aimedDepartureTime: String? = null,
        @Json(name = "expectedDepartureTime") val expectedDepartureTime: String? = null,
        @Json(name = "destinationName") val destinationName: String? = null,
        @Json(name = "_links") val links: StopVisitLinks = StopVisitLinks(),
        var _nonce: Long = 0L
) : Parcelable {
    /**
     * Both derived getters read through links, so they give null when the links block lacks a line
     * or a journey.
     */
    val line: Line?
        get() = links.line

    val journeyHref: String?
        get() = links.journey?.href

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel exactly, so a new field goes at the same
     * position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayTime)
        parcel.writeString(aimedDepartureTime)
        parcel.writeString(expectedDepartureTime)
        parcel.writeString(destinationName)
        links.writeToParcel(parcel, 0)
        parcel.writeLong(_nonce)
    }

    companion object {
        @Suppress("Unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StopVisit> = object : Parcelable.Creator<StopVisit> {
            // Named arguments are still evaluated top to bottom, which keeps the reads in the
            // order writeToParcel used.
            override fun createFromParcel(parcel: Parcel) = StopVisit(
                    displayTime = parcel.readString(),
                    aimedDepartureTime = parcel.readString(),
                    expectedDepartureTime = parcel.readString(),
                    destinationName = parcel.readString(),
                    links = StopVisitLinks.CREATOR.createFromParcel(parcel),
                    _nonce = parcel.readLong()
            )

            override fun newArray(size: Int): Array<StopVisit?> = arrayOfNulls(size)
        }
    }
}
