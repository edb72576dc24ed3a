/*
 * Holds optional future and past date links read from JSON and parcelled for Android, with each
 * link stored behind an int flag so an absent link comes back as null.
 */
package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LinesResponseLinks(
        @field:Json(name = "future") val future: LinesDateLink? = null,
        @field:Json(name = "past") val past: LinesDateLink? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 and then the link, or only 0; a future link with no past link gives 1, the
        // link's fields, then 0.
        future?.let {
            dest.writeInt(1)
            future.writeToParcel(dest, 0)
        } ?: run { dest.writeInt(0) }
        past?.let {
            dest.writeInt(1)
            past.writeToParcel(dest, 0)
        } ?: run { dest.writeInt(0) }
    }

    class LinesResponseLinksCreator : Parcelable.Creator<LinesResponseLinks> {
        /**
         * Reads in the same future-then-past order as writeToParcel, and any non-zero flag means a
         * link follows.
         */
        override fun createFromParcel(source: Parcel) = LinesResponseLinks(
                if (source.readInt() != 0) LinesDateLink.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) LinesDateLink.CREATOR.createFromParcel(source) else null
        )

        override fun newArray(size: Int): Array<LinesResponseLinks?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = LinesResponseLinksCreator()
    }
}
