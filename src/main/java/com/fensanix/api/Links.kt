/*
 * Holds a HAL self link that can go through both Moshi and Android Parcelable. writeToParcel and
 * createFromParcel must write and read self in the same order.
 */
package com.fensanix.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Links returned from API or any sublink. */
@JsonClass(generateAdapter = true)
open class Links(
  @Json(name = "self") open var self: Link = Link("")
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(self, flags)
  }

  class Creator : Parcelable.Creator<Links> {
    /**
     * The !! throws if the parcel held null for self, since self is non-null.
     */
    override fun createFromParcel(parcel: Parcel) = Links(
          self = parcel.readParcelable<Link>(Links::class.java.classLoader)!!
      )

    override fun newArray(size: Int) = arrayOfNulls<Links>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Links> = Creator()
  }
}
