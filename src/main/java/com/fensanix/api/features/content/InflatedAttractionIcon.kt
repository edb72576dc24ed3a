/*
 * Holds an icon URL with a list of styled image variants, built from JSON by a Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR must keep the same
 * order: the url, then the style count, then each style.
 */
package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InflatedAttractionIcon(
    @field:Json(name = "url") var url: String,
    @field:Json(name = "styles") var styles: ArrayList<WhatsOnImage> = arrayListOf()
): Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    parcel.writeInt(styles.size)
    styles.forEach { it.writeToParcel(parcel, flags) }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InflatedAttractionIcon> = object : Parcelable.Creator<InflatedAttractionIcon> {
      override fun createFromParcel(parcel: Parcel): InflatedAttractionIcon {
        // The non-null assertion holds because writeToParcel always writes a non-null url.
        val url = parcel.readString()!!
        var listSize = parcel.readInt()
        val listStyles = ArrayList<WhatsOnImage>(listSize)
        // The loop reads exactly as many styles as the count that was written before them.
        while (listSize != 0) {
          listStyles.add(WhatsOnImage.CREATOR.createFromParcel(parcel))
          listSize -= 1
        }
        return InflatedAttractionIcon(
                url = url,
                styles = listStyles)
      }

      override fun newArray(size: Int): Array<InflatedAttractionIcon?> {
        return arrayOfNulls<InflatedAttractionIcon>(size)
      }
    }
  }
}
