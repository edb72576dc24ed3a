/*
 * Coverage is filled from JSON through Moshi's generated adapter, with blank or empty defaults for
 * missing fields, and is written to a Parcel by hand. writeToParcel and createFromParcel must keep
 * the same field order: id, name, description, colors, then links.
 */
package com.fensanix.api.features.ticketing.coverage

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Colours
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Coverage(
      @Json(name = "id") var id: String = "",
      @Json(name = "name") var name: String = "",
      @Json(name = "description") var description: String? = null,
      @Json(name = "colors") var colors: Colours = Colours(),
      @Json(name = "_links") var links: CoverageLinks = CoverageLinks()
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeString(description)
    parcel.writeParcelable(colors, flags)
    // Links are written inline without a class header, so the reader must call CoverageLinks'
    // creator directly rather than readParcelable.
    links.writeToParcel(parcel, flags)
  }

  companion object CREATOR : Parcelable.Creator<Coverage> {
    override fun createFromParcel(parcel: Parcel): Coverage {
      // The !! holds because writeString was given a non-null String for both id and name.
      val id = parcel.readString()!!
      val name = parcel.readString()!!
      val description = parcel.readString()
      val colors: Colours = parcel.readParcelable<Colours>(Coverage::class.java.classLoader)!!
      val links = parcelableCreator<CoverageLinks>().createFromParcel(parcel)
      return Coverage(id, name, description, colors, links)
    }

    override fun newArray(size: Int): Array<Coverage?> {
      return arrayOfNulls(size)
    }
  }
}
