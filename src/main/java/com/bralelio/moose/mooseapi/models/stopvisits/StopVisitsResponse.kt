/*
 * Holds a stop-visits response whose only state is the embedded visits container, which is read
 * from the "_embedded" key and parcelled by handing it straight to that container.
 */
package com.bralelio.moose.mooseapi.models.stopvisits

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StopVisitsResponse(
  @Json(name = "_embedded") var embeds: StopVisitsResponseEmbeds = StopVisitsResponseEmbeds()
) : Parcelable {
  /**
   * Read-only shortcut that returns the embedded list object itself, so changes made through it
   * show in embeds.
   */
  val visits: ArrayList<StopVisit>
    get() {
      return embeds.visits
    }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Only the container is written, and createFromParcel reads it back with the container's
   * CREATOR, so both sides must stay in step.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    embeds.writeToParcel(dest, 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StopVisitsResponse> = ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<StopVisitsResponse> {
    override fun createFromParcel(source: Parcel): StopVisitsResponse {
      return StopVisitsResponse(embeds = StopVisitsResponseEmbeds.CREATOR.createFromParcel(source))
    }

    override fun newArray(size: Int): Array<StopVisitsResponse?> {
      return arrayOfNulls(size)
    }
  }
}
