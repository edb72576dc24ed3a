/*
 * Wraps one Boolean so it can be read from JSON under the key value and passed through a Parcel as
 * a single Int.
 */
package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooleanValue(
    @field:Json(name = "value")
    var value: Boolean

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (value) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BooleanValue> {
        override fun createFromParcel(parcel: Parcel): BooleanValue {
            // Any nonzero Int reads back as true; only the zero written for false restores false.
            return BooleanValue(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BooleanValue?> {
            return arrayOfNulls(size)
        }
    }
}
