/*
 * Holds the list of lines embedded in a response. It parcels the list as a count followed by each
 * Line, and the creator uses that count to read back exactly that many lines.
 */
package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LinesResponseEmbeds(
        @Json(name = "transmodel:line")
        val lines: ArrayList<Line> = ArrayList()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lines.size)
        lines.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = LinesResponseEmbedsCreator()
    }

    class LinesResponseEmbedsCreator : Parcelable.Creator<LinesResponseEmbeds> {
        override fun createFromParcel(parcel: Parcel): LinesResponseEmbeds {
            // For a list of 2 lines, the parcel holds 2 and then both lines. The count also sizes
            // the ArrayList up front, and a count of 0 yields an empty list.
            val size = parcel.readInt()
            return LinesResponseEmbeds(
                    (0 until size)
                            .mapTo(ArrayList(size)) { Line.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LinesResponseEmbeds>(size)
    }
}
