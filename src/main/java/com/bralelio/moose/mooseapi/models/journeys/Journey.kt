/*
 * Wraps a journey's _links and _embedded JSON objects, giving shortcut properties into them and
 * parcelling by delegating to each part in turn. writeToParcel writes links and then embeds, so
 * createFromParcel must read them back in that same order.
 */
package com.bralelio.moose.mooseapi.models.journeys

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.lines.Line

@JsonClass(generateAdapter = true)
class Journey(
    @Json(name = "_links")
    var links: JourneyLinks = JourneyLinks(),
    @Json(name = "_embedded")
    var embeds: JourneyEmbeds = JourneyEmbeds()
) : Parcelable {

    /**
     * Each shortcut reads through to the current links or embeds, so reassigning either of those
     * properties changes what these return.
     */
    val link: Link?
        get() = links.shapes
    val linkedLine: Line?
        get() = links.line
    val embeddedLine: Line?
        get() = embeds.line
    val visits: ArrayList<Visit>
        get() = embeds.visits

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        links.writeToParcel(parcel, 0)
        embeds.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<Journey> {
        override fun createFromParcel(parcel: Parcel): Journey {
            return Journey(
                parcelableCreator<JourneyLinks>().createFromParcel(parcel),
                JourneyEmbeds.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Journey?> {
            return arrayOfNulls(size)
        }
    }
}
