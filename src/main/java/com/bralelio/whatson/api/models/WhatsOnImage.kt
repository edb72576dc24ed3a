/*
 * WhatsOnImage is an image URL with its alt text, mapped from JSON by Moshi and carried in parcels
 * as two strings. When alt is missing from the JSON, it becomes an empty string.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WhatsOnImage(
  @Json(name = "url") val url: String,
  @Json(name = "alt") val contentDescription: String = ""
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(url)
    out.writeString(contentDescription)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WhatsOnImage> = WhatsOnImageCreator()
  }

  class WhatsOnImageCreator : Parcelable.Creator<WhatsOnImage> {
    override fun createFromParcel(source: Parcel): WhatsOnImage {
      // Both reads are asserted non-null, which holds because writeToParcel writes two non-null
      // strings in this order.
      return WhatsOnImage(
        source.readString()!!,
        source.readString()!!
      )
    }

    override fun newArray(size: Int): Array<WhatsOnImage?> {
      return arrayOfNulls(size)
    }
  }

}
