/*
 * Wraps the "_embedded" part of a stops response, which defaults to an empty StopsResponseEmbeds.
 * Its parcel form is only the embeds' own parcel data, with nothing written around it, so writing
 * and reading depend on StopsResponseEmbeds keeping its two sides in the same order.
 */
package com.bralelio.moose.mooseapi.models.stops

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StopsResponse(
    @Json(name = "_embedded") val embeds: StopsResponseEmbeds = StopsResponseEmbeds()) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        embeds.writeToParcel(dest, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class StopsResponseCreator : Parcelable.Creator<StopsResponse> {

        override fun createFromParcel(`in`: Parcel): StopsResponse {
            return StopsResponse(StopsResponseEmbeds.CREATOR.createFromParcel(`in`))
        }

        override fun newArray(size: Int): Array<StopsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StopsResponse> = StopsResponseCreator()
    }
}
