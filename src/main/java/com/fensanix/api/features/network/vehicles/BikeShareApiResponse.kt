/*
 * Carries one bike-share payload, made of colours and nullable embedded and link sections. It is
 * read from JSON through Moshi and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order: colours,
 * then embeds, then links.
 */
package com.fensanix.api.features.network.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Hal
import com.fensanix.api.features.common.Colours
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BikeShareApiResponse(
    @field:Json(name = "colors")  var colours: Colours = Colours(),
    @field:Json(name = "_embedded") override var embeds: BikeShareApiEmbeds? = BikeShareApiEmbeds(),
    @field:Json(name = "_links") override var links: BikeShareApiLinks? = BikeShareApiLinks()
) : Hal<BikeShareApiEmbeds, BikeShareApiLinks>() {

    /**
     * Embeds and links are written with their own writeToParcel rather than writeParcelable, so no
     * class name goes into the parcel. createFromParcel must therefore rebuild them through their
     * CREATOR directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(colours, flags)
        // A leading 0/1 marks whether the nullable value follows
        embeds.let { if (it == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        }}
        links.let { if (it == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        }}
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    companion object CREATOR : Parcelable.Creator<BikeShareApiResponse> {
        override fun createFromParcel(parcel: Parcel): BikeShareApiResponse = BikeShareApiResponse(
            parcel.readParcelable<Colours>(BikeShareApiResponse::class.java.classLoader)!!,
            parcel.readInt().let { if (it == 0) null else BikeShareApiEmbeds.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else BikeShareApiLinks.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<BikeShareApiResponse?> = arrayOfNulls(size)
    }
}
