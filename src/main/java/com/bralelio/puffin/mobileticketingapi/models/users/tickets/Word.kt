/*
 * Holds one word with its start and end times, all three of which the JSON must supply. It is
 * parcelled by writing the two DateTime values as Serializable objects and the text as a plain
 * string.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(
  generateAdapter = true
)
class Word(
  @field:Json(name = "start")
  val start: DateTime,
  @field:Json(name = "end")
  val end: DateTime,
  @field:Json(name = "word")
  val word: String
): Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The write order start, end, word must match the order createFromParcel reads them. Swapping
    // any two lines would mix up the fields or break the casts.
    parcel.writeSerializable(start)
    parcel.writeSerializable(end)
    parcel.writeString(word)
  }

  companion object CREATOR: Parcelable.Creator<Word> {
    override fun createFromParcel(parcel: Parcel): Word {
      // Kotlin evaluates the arguments left to right, so the first Serializable read becomes start
      // and the second becomes end.
      return Word(parcel.readSerializable() as DateTime,
          parcel.readSerializable() as DateTime,
          parcel.readString())
    }

    override fun newArray(size: Int): Array<Word?> {
      return arrayOfNulls(size)
    }
  }
}
