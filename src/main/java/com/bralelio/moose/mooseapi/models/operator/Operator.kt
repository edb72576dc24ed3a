/*
 * Describes a transport operator with its id, code, name, bounding box and optional GeoJSON
 * centre, read from JSON and parcelled for Android. Fields go into the parcel in a fixed order
 * that createFromParcel must repeat.
 */
package com.bralelio.moose.mooseapi.models.operator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Feature

@JsonClass(generateAdapter = true)
class Operator(
        @field:Json(name = "id") val id: String = "",
        @field:Json(name = "code") val code: String = "",
        @field:Json(name = "name") val name: String = "",
        @field:Json(name = "boundingBox") val boundingBox: OperatorBoundingBox = OperatorBoundingBox(),
        @field:Json(name = "centre") val centre: Feature? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(code)
        dest.writeString(name)
        // The bounding box is written inline with no null flag, since it is never null, and is
        // read back by its own creator.
        boundingBox.writeToParcel(dest, 0)
        // The centre feature goes in by Java serialization, which also carries null.
        dest.writeSerializable(centre)
    }

    class OperatorCreator : Parcelable.Creator<Operator> {
        override fun createFromParcel(source: Parcel) = Operator(
                id = source.readString(),
                code = source.readString(),
                name = source.readString(),
                boundingBox = OperatorBoundingBox.CREATOR.createFromParcel(source),
                centre = source.readSerializable() as Feature?
        )

        override fun newArray(size: Int): Array<Operator?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = OperatorCreator()
    }
}
