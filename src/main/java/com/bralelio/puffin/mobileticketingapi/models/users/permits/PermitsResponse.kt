/*
 * Wraps the permits returned under "_embedded" and exposes them through permits. Parceling is
 * delegated entirely to PermitsResponseEmbeds, whose creator reads back exactly what embeds wrote.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.permits

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PermitsResponse @JvmOverloads constructor(
    @Json(name = "_embedded") val embeds: PermitsResponseEmbeds = PermitsResponseEmbeds()
) : Parcelable {

    val permits: ArrayList<Permit>
        get() = embeds.permits

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nothing else is written, so a PermitsResponse has the same parcel layout as its embeds.
        embeds.writeToParcel(parcel, 0)
    }

    class PermitsResponseCreator : Parcelable.Creator<PermitsResponse> {

        override fun createFromParcel(parcel: Parcel): PermitsResponse = PermitsResponse(
                embeds = PermitsResponseEmbeds.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<PermitsResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = PermitsResponseCreator()
    }
}
