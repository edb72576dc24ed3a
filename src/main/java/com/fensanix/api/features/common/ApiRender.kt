/*
 * Wraps the list of ApiGroup entries read from the JSON key group_by, defaulting to an empty list,
 * and is Parcelable so it can travel between Android components.
 */
package com.fensanix.api.features.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiRender(
    @Json(name = "group_by") val groupBy: List<ApiGroup> = mutableListOf<ApiGroup>()
) :
    Parcelable {

    constructor(
        parcel: Parcel
    ) : this(
        ArrayList<ApiGroup>().apply {
            // Reads the count that writeToParcel writes first, then that many ApiGroup records; a
            // count of 0 gives an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ApiGroup.CREATOR.createFromParcel(parcel))
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(groupBy.size)
        groupBy.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiRender> {
        override fun createFromParcel(parcel: Parcel): ApiRender {
            return ApiRender(parcel)
        }

        override fun newArray(size: Int): Array<ApiRender?> {
            return arrayOfNulls(size)
        }
    }

}
