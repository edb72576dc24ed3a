/*
 * Wraps the list of Plan objects found under "plan:plan" and makes it Parcelable. The parcel holds
 * a count followed by each plan in list order. The private constructor reads the count and then
 * exactly that many plans, so both sides must keep this layout.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
class PlanResponseEmbeds(
  @field:Json(name = "plan:plan")
  val plans: ArrayList<Plan> = ArrayList()
) : Parcelable {
  private constructor(parcel: Parcel) : this(
    arrayListOf<Plan>().apply {
      val size = parcel.readInt()
      for (i in 0 until size) {
        // parcelableCreator finds Plan's CREATOR. With two plans, the parcel reads 2, then plan 0,
        // then plan 1. A count of 0 gives an empty list.
        add(parcelableCreator<Plan>().createFromParcel(parcel) as Plan)
      }
    }
  )

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(plans.size)
    for (plan in plans) {
      plan.writeToParcel(dest, 0)
    }
  }

  class PlanResponseEmbedsCreator : Parcelable.Creator<PlanResponseEmbeds> {
    override fun createFromParcel(source: Parcel): PlanResponseEmbeds {
      return PlanResponseEmbeds(source)
    }

    override fun newArray(size: Int): Array<PlanResponseEmbeds?> {
      return arrayOfNulls(size = size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PlanResponseEmbeds> = PlanResponseEmbedsCreator()
  }
}
