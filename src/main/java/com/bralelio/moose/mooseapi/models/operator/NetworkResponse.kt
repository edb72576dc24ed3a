/*
 * Wraps the _links object of a network response and parcels it for Android by writing its
 * NetworkLinks inline.
 */
package com.bralelio.moose.mooseapi.models.operator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NetworkResponse(
        @field:Json(name = "_links") val links: NetworkLinks = NetworkLinks()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is written because links is never null; createFromParcel reads it back
        // directly from the same position.
        links.writeToParcel(dest, 0)
    }

    class NetworkResponseCreator : Parcelable.Creator<NetworkResponse> {
        override fun createFromParcel(source: Parcel) = NetworkResponse(
                links = NetworkLinks.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<NetworkResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = NetworkResponseCreator()
    }
}
