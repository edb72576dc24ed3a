/*
 * Wraps the list of stop visits found under the "timetable:visit" key and parcels it as a count
 * followed by each visit in list order.
 */
package com.bralelio.moose.mooseapi.models.stopvisits

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StopVisitsResponseEmbeds(
  @Json(name = "timetable:visit") var visits: ArrayList<StopVisit> = ArrayList()
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The count goes first because createFromParcel needs it to know how many visits to read; with
    // three visits the parcel holds 3 and then three visit records.
    dest.writeInt(visits.size)

    for (visit in visits) {
      visit.writeToParcel(dest, 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StopVisitsResponseEmbeds> = ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<StopVisitsResponseEmbeds> {
    override fun createFromParcel(source: Parcel): StopVisitsResponseEmbeds {
      val visitSize = source.readInt()
      val visits = ArrayList<StopVisit>(visitSize)
      for (i in 0 until visitSize) visits.add(StopVisit.CREATOR.createFromParcel(source))
      return StopVisitsResponseEmbeds(visits)
    }

    override fun newArray(size: Int): Array<StopVisitsResponseEmbeds?> {
      return arrayOfNulls(size)
    }
  }
}
