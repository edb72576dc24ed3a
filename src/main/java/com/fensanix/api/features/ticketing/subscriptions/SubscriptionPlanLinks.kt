/*
 * Holds the self and variant links of a subscription plan, read from JSON by a Moshi adapter and
 * passed between Android components as a Parcelable. Both links default to a Link built from an
 * empty string. writeToParcel and createFromParcel must keep the same self-then-variant order.
 */
package com.fensanix.api.features.ticketing.subscriptions

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionPlanLinks(
  @Json(name = "self") var self: Link = Link(""),
  @Json(name = "variant") var variant: Link = Link("")
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeParcelable(self, flags)
      writeParcelable(variant, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubscriptionPlanLinks> = object :
        Parcelable.Creator<SubscriptionPlanLinks> {
      // Reads in the order written, and the !! throws if the parcel yields null for either link.
      override fun createFromParcel(source: Parcel): SubscriptionPlanLinks = SubscriptionPlanLinks(
          source.readParcelable<Link>(SubscriptionPlanLinks::class.java.classLoader)!!
          , source.readParcelable<Link>(SubscriptionPlanLinks::class.java.classLoader)!!)
      override fun newArray(size: Int): Array<SubscriptionPlanLinks?> = arrayOfNulls(size)
    }
  }
}
