/*
 * Holds the optional line and journey link of a stop visit and parcels them. The line goes behind
 * a hand-written 1/0 presence flag. The journey goes through writeParcelable, and readParcelable
 * rebuilds it with this class's class loader.
 */
package com.bralelio.moose.mooseapi.models.stopvisits

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line

@JsonClass(generateAdapter = true)
class StopVisitLinks(
        @Json(name = "transmodel:line") val line: Line? = null,
        @Json(name = "timetable:journey") val journey: Link? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag tells createFromParcel whether a Line record follows, so it must be written
        // before the line itself.
        if (line != null) {
            parcel.writeInt(1)
            line.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(journey, flags)
    }

    companion object {
        @Suppress("Unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StopVisitLinks> = object : Parcelable.Creator<StopVisitLinks> {
            // Arguments are evaluated in order, so the flag and the line are read before the
            // journey, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = StopVisitLinks(
                    line = if (parcel.readInt() != 0) Line.CREATOR.createFromParcel(parcel) else null,
                    journey = parcel.readParcelable(StopVisitLinks::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<StopVisitLinks?> = arrayOfNulls(size)
        }
    }
}
