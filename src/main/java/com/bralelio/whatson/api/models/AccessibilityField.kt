/*
 * Holds one accessibility entry (key, label, icon) that Moshi builds from JSON through a generated
 * adapter and that Android can pass between components as a Parcel, written and read field by
 * field.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccessibilityField(
    @Json(name="key")
    val key: String,
    @Json(name="label")
    val label: String,
    @Json(name="icon")
    val icon: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(label)
        parcel.writeString(icon)
    }

    companion object CREATOR : Parcelable.Creator<AccessibilityField> {
        /**
         * Reads the three strings in the same order writeToParcel wrote them: key, label, then
         * icon. Reordering either side alone would swap values.
         */
        override fun createFromParcel(parcel: Parcel): AccessibilityField {
            return AccessibilityField(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccessibilityField?> {
            return arrayOfNulls(size)
        }
    }
}
