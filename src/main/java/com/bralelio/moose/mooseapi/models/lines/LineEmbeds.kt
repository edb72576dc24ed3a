/*
 * Holds a line's optional embedded operator and brand, read from the JSON keys transmodel:operator
 * and brand, and writes them to a Parcel in that order.
 */
package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LineEmbeds(
        @Json(name = "transmodel:operator")
        val operator: LineOperator? = null,

        @Json(name = "brand")
        val brand: LineBrand? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each member is preceded by an int flag, 1 when present and 0 when null, so the reader knows
     * whether a body follows. The flags and bodies must keep this order to match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (operator != null) {
            dest.writeInt(1)
            operator.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (brand != null) {
            dest.writeInt(1)
            brand.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineEmbeds> = LineEmbedsCreator()
    }

    class LineEmbedsCreator : Parcelable.Creator<LineEmbeds> {
        override fun createFromParcel(source: Parcel): LineEmbeds {
            // Kotlin evaluates these arguments left to right, so the operator flag and body are
            // read before the brand ones, matching the write order.
            return LineEmbeds(
                    if (source.readInt() != 0) LineOperator.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) LineBrand.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<LineEmbeds?> {
            return arrayOfNulls(size)
        }
    }
}
