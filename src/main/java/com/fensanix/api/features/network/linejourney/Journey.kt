/*
 * Holds one journey with optional `_embedded` and `_links` sections. It is read from JSON through
 * the generated Moshi adapter and passed between Android components as a Parcelable. The parcel
 * holds embeds first, then links, with a presence flag before each, and createFromParcel reads
 * them back in that order.
 */
package com.fensanix.api.features.network.linejourney

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Hal
import com.fensanix.api.features.network.stops.StopVisit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Journey(
    @Json(name = "_embedded")
    override var embeds: JourneyEmbeds? = JourneyEmbeds(),
    @Json(name = "_links")
    override var links: JourneyLinks?,
) : Hal<JourneyEmbeds, JourneyLinks>(embeds, links) {

    @Deprecated("To be refactored")
    val visits: ArrayList<StopVisit>
        get() {
            // When embeds is null, this returns a new empty list on every call, so items added to
            // it are not kept anywhere.
            return embeds?.visits ?: ArrayList()
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val embeds = this.embeds
        // An int of 1 or 0 marks whether the nested object follows. Without the flag, the reader
        // could not tell an absent section from a written one.
        if (embeds == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            embeds.writeToParcel(parcel, flags)
        }
        val links = this.links
        if (links == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            links.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Journey> {
            override fun createFromParcel(parcel: Parcel): Journey {
                return Journey(
                    if (parcel.readInt() == 0) null else JourneyEmbeds.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else JourneyLinks.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<Journey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
