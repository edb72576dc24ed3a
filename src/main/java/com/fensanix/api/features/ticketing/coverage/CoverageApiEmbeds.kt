/*
 * Wraps the list of Coverage items under the JSON key "coverage" and parcels it as a count
 * followed by each item written inline.
 */
package com.fensanix.api.features.ticketing.coverage

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoverageApiEmbeds(
      @Json(name = "coverage") var coverage: ArrayList<Coverage> = arrayListOf()
) : Embeds() {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(coverage.size)
    coverage.forEach {
      it.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<CoverageApiEmbeds> {
    override fun createFromParcel(parcel: Parcel): CoverageApiEmbeds {
      val size = parcel.readInt()
      // The list is pre-sized to the count, and a count of 0 gives an empty list. Each Coverage is
      // read back in the same order it was written.
      val coverage = ArrayList<Coverage>(size)

      for (i in 0 until size) {
        coverage.add(Coverage.createFromParcel(parcel))
      }
      return CoverageApiEmbeds(coverage)
    }

    override fun newArray(size: Int): Array<CoverageApiEmbeds?> {
      return arrayOfNulls(size)
    }
  }
}
