/*
 * Carries one group entry of three nullable strings, mapped from the JSON keys title, property and
 * value, and made Parcelable for passing between Android components.
 */
package com.fensanix.api.features.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiGroup(
    @Json(name = "title") val title: String?,
    @Json(name = "property") val property: String?,
    @Json(name = "value") val value: String?,
) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them; reordering or adding
     * a field here without changing it there shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(property)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiGroup> {
        override fun createFromParcel(parcel: Parcel): ApiGroup {
            return ApiGroup(parcel)
        }

        override fun newArray(size: Int): Array<ApiGroup?> {
            return arrayOfNulls(size)
        }
    }

}
