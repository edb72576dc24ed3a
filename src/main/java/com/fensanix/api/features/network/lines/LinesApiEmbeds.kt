/*
 * Wraps the embedded list of lines from a lines response and parcels it as a count followed by
 * each Line through writeParcelable. createFromParcel reads the count first and then that many
 * entries, so both sides must keep this layout.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinesApiEmbeds(
    @Json(name = "transmodel:line")
    var lines : ArrayList<Line> = arrayListOf()
) : Embeds() {

    companion object CREATOR : Parcelable.Creator<LinesApiEmbeds> {
        override fun createFromParcel(parcel: Parcel) = LinesApiEmbeds(arrayListOf<Line>().apply {
            for(i in 0 until parcel.readInt()) {
                // Each entry is read with this class's class loader, so Line must be loadable from
                // it.
                add(parcel.readParcelable<Line>(LinesApiEmbeds::class.java.classLoader))
            }
        })

        override fun newArray(size: Int): Array<LinesApiEmbeds?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lines.size)
        lines.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

}
