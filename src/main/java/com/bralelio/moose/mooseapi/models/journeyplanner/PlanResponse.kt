/*
 * Holds a plan response, made of its links and its embedded plans, which Moshi reads from JSON and
 * Android passes between components as a Parcelable. The parcel holds the links followed by the
 * embeds. Each part is written by its own writeToParcel and read back by its own CREATOR, so the
 * private constructor and writeToParcel must keep the same order.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PlanResponse(
  @field:Json(name = "_links")
  val links: PlanResponseLinks = PlanResponseLinks(),

  @field:Json(name = "_embedded")
  val embeds: PlanResponseEmbeds = PlanResponseEmbeds()
) : Parcelable {
  private constructor(parcel: Parcel) : this(
    PlanResponseLinks.CREATOR.createFromParcel(parcel),
    PlanResponseEmbeds.CREATOR.createFromParcel(parcel)
  )

  /**
   * Shortcut into links that is re-read on every access and never cached.
   */
  val selfHref: String
    get() = links.self.href
  val plans: ArrayList<Plan>
    get() = embeds.plans

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    links.writeToParcel(dest, 0)
    embeds.writeToParcel(dest, 0)
  }

  class PlanResponseCreator : Parcelable.Creator<PlanResponse> {
    override fun createFromParcel(source: Parcel): PlanResponse {
      return PlanResponse(source)
    }

    override fun newArray(size: Int): Array<PlanResponse?> {
      return arrayOfNulls(size = size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PlanResponse> = PlanResponseCreator()
  }
}
