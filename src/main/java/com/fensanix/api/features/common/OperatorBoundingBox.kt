/*
 * Holds the four float edges of an operator's box, maps them to JSON keys of the same names
 * through Moshi, and carries them between Android components as a Parcelable.
 */
package com.fensanix.api.features.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Bounding box of an operator.
 */
@JsonClass(generateAdapter = true)
data class OperatorBoundingBox(

    @Json(name = "top") var top: Float = 0.0F,
    @Json(name = "left") var left: Float = 0.0F,
    @Json(name = "bottom") var bottom: Float = 0.0F,
    @Json(name = "right") var right: Float = 0.0F

): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Edges are written in the order top, left, bottom, right, and createFromParcel reads them
     * back positionally in that same order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(top)
        out.writeFloat(left)
        out.writeFloat(bottom)
        out.writeFloat(right)
    }

    class Creator : Parcelable.Creator<OperatorBoundingBox> {
        override fun createFromParcel(parcel: Parcel): OperatorBoundingBox {
            return OperatorBoundingBox(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<OperatorBoundingBox?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperatorBoundingBox> = Creator()
    }
}
