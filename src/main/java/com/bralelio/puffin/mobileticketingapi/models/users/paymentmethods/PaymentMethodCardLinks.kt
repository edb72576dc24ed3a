/*
 * Holds a payment card's self link, with an empty Link as the default when the JSON has none. For
 * Android parceling it writes that link as a single Parcelable, and PaymentMethodCardLinksCreator
 * reads it back in the same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class PaymentMethodCardLinks(
  @Json(name = "self")
  val self: Link = Link("")
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(self, flags)
  }

  class PaymentMethodCardLinksCreator : Parcelable.Creator<PaymentMethodCardLinks> {

    /**
     * The !! throws if the parcel held a null link. Link is loaded with this class's class loader.
     */
    override fun createFromParcel(parcel: Parcel) = PaymentMethodCardLinks(
        parcel.readParcelable<Link>(PaymentMethodCardLinks::class.java.classLoader)!!)

    override fun newArray(size: Int): Array<PaymentMethodCardLinks?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR = PaymentMethodCardLinksCreator()
  }
}
