/*
 * Holds a line operator's id, code and name, mapped from JSON keys of the same names, and can be
 * passed through an Android Parcel. Only id may be null.
 */
package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LineOperator(
    // id
    @Json(name = "id")
    val id: String?,
    // code
    @Json(name = "code")
    val code: String,
    // name
    @Json(name = "name")
    val name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // These are written in the order id, code, name, and createFromParcel reads them back in
        // that same order. code and name are non-null here, which is why the reader uses !! on
        // them.
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR is stored in a static field of that name, which is where
     * Android looks for a Parcelable's creator.
     */
    companion object CREATOR : Parcelable.Creator<LineOperator> {
        override fun createFromParcel(parcel: Parcel): LineOperator {
            return LineOperator(parcel.readString(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LineOperator?> {
            return arrayOfNulls(size)
        }
    }
}
