/*
 * A top-level wrapper holding the "_embedded" object of a disruptions response, defaulting to an
 * empty embeds instance when the key is missing. Parcelling writes the embeds directly with no
 * header, so the Parcel constructor reads them back through DisruptionsResponseEmbeds.CREATOR from
 * the same position.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DisruptionsResponse(
        @Json(name="_embedded") val embeds: DisruptionsResponseEmbeds = DisruptionsResponseEmbeds()
) : Parcelable {

    constructor(parcel: Parcel) : this(
            DisruptionsResponseEmbeds.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        embeds.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = ResponseParcelCreator()
    }

    class ResponseParcelCreator : Parcelable.Creator<DisruptionsResponse> {
        override fun createFromParcel(parcel: Parcel): DisruptionsResponse = DisruptionsResponse(parcel)
        override fun newArray(size: Int): Array<DisruptionsResponse?> = arrayOfNulls(size)
    }

}
