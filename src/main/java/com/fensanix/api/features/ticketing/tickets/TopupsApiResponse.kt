/*
 * Models a top-up response with href, title and description strings plus optional _embedded and
 * _links sections, and makes it Parcelable. writeToParcel writes the three strings and then, for
 * each section, either the int 1 followed by its contents or just 0 when it is null. The Parcel
 * constructor reads them back in that same order.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Hal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class TopupsApiResponse(
    @Json(name = "href") var href: String? = null,
    @Json(name = "title") var title: String? = null,
    @Json(name = "description") var description: String? = null,
    @Json(name = "_embedded") override var embeds: TopupsApiEmbeds?,
    @Json(name = "_links") override var links: TopupsApiLinks? = null
) : Hal<TopupsApiEmbeds, TopupsApiLinks>(embeds, links) {

  /**
   * Example: with null embeds and present links, this reads the three strings, a 0, then a 1
   * followed by the links' fields.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() == 0) null else parcelableCreator<TopupsApiEmbeds>().createFromParcel(parcel),
      if (parcel.readInt() != 0) TopupsApiLinks.CREATOR.createFromParcel(parcel) else null
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(href)
    parcel.writeString(title)
    parcel.writeString(description)
    // apply runs on the nullable value, so this may be null here and the presence flag is chosen
    // inside the block.
    embeds.apply {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        this.writeToParcel(parcel, flags)
      }
    }
    links.apply {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        this.writeToParcel(parcel, flags)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<TopupsApiResponse> {
    override fun createFromParcel(parcel: Parcel): TopupsApiResponse = TopupsApiResponse(parcel)

    override fun newArray(size: Int): Array<TopupsApiResponse?> = arrayOfNulls(size)
  }
}
