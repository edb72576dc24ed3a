/*
 * Holds the self, earlier and later links of a plan response and makes them Parcelable. self is
 * never null, while earlier and later stay null when the JSON omits them. The parcel stores the
 * three links in order through writeParcelable and reads them back with this class's class loader.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class PlanResponseLinks(
  @field:Json(name = "self")
  val self: Link = Link(""),

  @field:Json(name = "earlier")
  val earlier: Link? = null,

  @field:Json(name = "later")
  val later: Link? = null
) : Parcelable {
  /**
   * Reads in the order writeToParcel writes: self, earlier, later. The !! throws if the parcel
   * holds null where self is expected.
   */
  private constructor(parcel: Parcel) : this(
    parcel.readParcelable<Link>(PlanResponseLinks::class.java.classLoader)!!,
    parcel.readParcelable(PlanResponseLinks::class.java.classLoader),
    parcel.readParcelable(PlanResponseLinks::class.java.classLoader)
  )

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // writeParcelable records a null marker for a null link, which readParcelable turns back into
    // null for earlier and later.
    writeParcelable(self, flags)
    writeParcelable(earlier, flags)
    writeParcelable(later, flags)
  }

  class PlanResponseLinksCreator : Parcelable.Creator<PlanResponseLinks> {
    override fun createFromParcel(source: Parcel): PlanResponseLinks {
      return PlanResponseLinks(source)
    }

    override fun newArray(size: Int): Array<PlanResponseLinks?> {
      return arrayOfNulls(size = size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PlanResponseLinks> = PlanResponseLinksCreator()
  }
}
