/*
 * Wraps one Boolean both as a JSON object with a value key and as a Parcelable that stores it as
 * an Int.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BooleanValue(@Json(name = "value") val value: Boolean) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as 1 or 0; createFromParcel treats any nonzero Int as true.
        dest.writeInt(if (this.value) 1 else 0)
    }

    class BooleanValueCreator : Parcelable.Creator<BooleanValue> {
        override fun createFromParcel(parcel: Parcel): BooleanValue {
            return BooleanValue(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BooleanValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BooleanValue.BooleanValueCreator()
    }
}
