/*
 * Holds the "_embedded" part of a disruptions response, read by Moshi, and lets it travel in a
 * Parcel. writeToParcel emits a presence flag and then the embeds' own data, and CREATOR reads
 * them back in that same order, so both sides must change together.
 */
package com.fensanix.api.features.network.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.SingleHal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisruptionsApiResponse(
    @Json(name = "_embedded") override var embeds: DisruptionsApiResponseEmbeds?
) : SingleHal<DisruptionsApiResponseEmbeds>(embeds), Parcelable {

    override fun describeContents(): Int =  0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        embeds.let {
            // 0 marks absent embeds, so createFromParcel reads nothing further after the flag.
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<DisruptionsApiResponse> {
        override fun createFromParcel(parcel: Parcel): DisruptionsApiResponse =
            DisruptionsApiResponse(
                if (parcel.readInt() == 0) null
                else DisruptionsApiResponseEmbeds.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<DisruptionsApiResponse?> = arrayOfNulls(size)
    }
}
