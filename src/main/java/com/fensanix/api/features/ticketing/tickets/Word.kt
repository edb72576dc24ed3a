package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * A word with its start and end times.
 *
 * @property start Timestamp at which the word starts.
 * @property end Timestamp at which the word ends.
 * @property word The word itself.
 */
@JsonClass(generateAdapter = true)
data class Word(

  @field:Json(name = "start")
  var start: DateTime,

  @field:Json(name = "end")
  var end: DateTime,

  @field:Json(name = "word")
  var word: String

) : Parcelable {

  @Suppress("unused")
  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Word> = object : Parcelable.Creator<Word> {
      override fun createFromParcel(source: Parcel): Word = Word(source)
      override fun newArray(size: Int): Array<Word?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  /**
   * Field order here must match the read order in the parcel constructor.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeSerializable(start)
    writeSerializable(end)
    writeString(word)
  }

  /**
   * Reads start, end, word in the order written by writeToParcel; a null word string throws here.
   */
  private constructor(source: Parcel) : this(
      start = source.readSerializable() as DateTime,
      end = source.readSerializable() as DateTime,
      word = source.readString()!!
  )
}
