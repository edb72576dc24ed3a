/*
 * Holds four edge coordinates as doubles, each defaulting to 0.0, and lets the box be passed
 * through Android Parcels; its JSON form is handled by OperatorBoundingBoxJsonAdapter in the same
 * package.
 */
package com.bralelio.moose.mooseapi.models.operator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OperatorBoundingBox(
    @Json(name = "top")
    val top: Double = 0.toDouble(),
    @Json(name = "left")
    val left: Double = 0.toDouble(),
    @Json(name = "bottom")
    val bottom: Double = 0.toDouble(),
    @Json(name = "right")
    val right: Double = 0.toDouble()) : Parcelable {

    override fun describeContents() = 0;

    /**
     * Writes the sides in the fixed order top, left, bottom, right, and createFromParcel reads
     * them back by position, so the two orders must change together.
     */
    override fun writeToParcel(p: Parcel, flags: Int) = with(p) {
        writeDouble(top);
        writeDouble(left);
        writeDouble(bottom);
        writeDouble(right);
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = BoundingBoxCreator()
    }

    class BoundingBoxCreator: Parcelable.Creator<OperatorBoundingBox> {
        override fun createFromParcel(source: Parcel): OperatorBoundingBox {
            return OperatorBoundingBox(source.readDouble(), source.readDouble(), source.readDouble(),
                    source.readDouble())
        }

        override fun newArray(size: Int): Array<OperatorBoundingBox?> {
            return size.let { arrayOfNulls<OperatorBoundingBox>(it) }
        }
    }
}
