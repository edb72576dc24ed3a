/*
 * Holds the optional operator and brand embedded in a line, read from JSON under
 * "transmodel:operator" and "brand", and flattens them into a Parcel. writeToParcel puts a 0 or 1
 * presence flag before each value. Creator reads the flags and values back in the same order, so
 * the two sides must change together.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineEmbeds(
    @Json(name = "transmodel:operator") var operator: LineOperator? = null,
    @Json(name = "brand") var brand: LineBrand? = null
): Embeds() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (operator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            operator?.writeToParcel(out, flags)
        }

        if (brand == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            brand?.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<LineEmbeds> {
        override fun createFromParcel(parcel: Parcel): LineEmbeds {
            // Each readInt consumes one presence flag; a 1 means the nested object's own parcel
            // data follows immediately, and a 0 yields null.
            return LineEmbeds(
                if (parcel.readInt() == 0) null else LineOperator.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LineBrand.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LineEmbeds?> {
            return arrayOfNulls(size)
        }


    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LineEmbeds> = LineEmbeds.Creator()
    }
}
