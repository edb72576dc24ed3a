/*
 * Splits the response of a lines request into its links part and its embedded part, each
 * defaulting to an empty object. It also exposes the embedded line list and two of the links as
 * shortcuts. It is parcelled as the links object followed by the embeds object, and
 * LinesResponseCreator reads them back in that same order, so the two sequences must stay aligned.
 */
package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LinesResponse(
        @Json(name = "_links")
        val links: LinesResponseLinks = LinesResponseLinks(),
        @Json(name = "_embedded")
        val embeds: LinesResponseEmbeds = LinesResponseEmbeds()
) : Parcelable {

    val lines get() = embeds.lines

    val firstLink: LinesDateLink?
        get() = links.future

    val secondLink: LinesDateLink?
        get() = links.past

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        links.writeToParcel(parcel, 0)
        embeds.writeToParcel(parcel, 0)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = LinesResponseCreator()
    }

    class LinesResponseCreator : Parcelable.Creator<LinesResponse> {
        override fun createFromParcel(parcel: Parcel) = LinesResponse(
                LinesResponseLinks.CREATOR.createFromParcel(parcel),
                LinesResponseEmbeds.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<LinesResponse>(size)
    }
}
