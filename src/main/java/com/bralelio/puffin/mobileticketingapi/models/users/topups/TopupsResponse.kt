/*
 * Forms the top-level body of a topups response, pairing the "_embedded" part (topups) with the
 * "_links" part (categories); both default to empty. It parcels by handing off to the two parts in
 * a fixed order, embeds then links. TopupsResponseCreator must read them back in that same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TopupsResponse(
        @Json(name = "_embedded")
        val embeds: TopupsResponseEmbeds = TopupsResponseEmbeds(),
        @Json(name = "_links")
        val links: TopupsResponseLinks = TopupsResponseLinks()
) : Parcelable {

    /**
     * Computed on each access from embeds, so it returns that same list object and is neither
     * parcelled nor serialized on its own. categories below works the same way from links.
     */
    val topups: ArrayList<Topup>
        get() = embeds.topups

    val categories: ArrayList<TopupCategory>
        get() = links.categories

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        embeds.writeToParcel(dest, 0)
        links.writeToParcel(dest, 0)
    }

    class TopupsResponseCreator : Parcelable.Creator<TopupsResponse> {
        override fun createFromParcel(parcel: Parcel): TopupsResponse {
            val topupResponseEmbeds = TopupsResponseEmbeds.CREATOR.createFromParcel(parcel)
            val topupsResponseLinks = TopupsResponseLinks.CREATOR.createFromParcel(parcel)

            return TopupsResponse(topupResponseEmbeds, topupsResponseLinks)
        }

        override fun newArray(size: Int): Array<TopupsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupsResponse> = TopupsResponseCreator()
    }
}
