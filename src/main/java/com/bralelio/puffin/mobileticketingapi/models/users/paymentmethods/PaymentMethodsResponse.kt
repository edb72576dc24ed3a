/*
 * Wraps a payment methods list response whose cards sit under the "_embedded" JSON key. The cards
 * are exposed through paymentMethods. It parcels only the embeds object, so its parcel layout is
 * exactly that of PaymentMethodsResponseEmbeds.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentMethodsResponse(
  @Json(name = "_embedded")
  val embeds: PaymentMethodsResponseEmbeds = PaymentMethodsResponseEmbeds()
) : Parcelable {

  /**
   * Reads through to embeds on every access, so it returns that same list, not a copy.
   */
  val paymentMethods: ArrayList<PaymentMethodCard>
    get() = embeds.paymentMethods

  override fun describeContents() = 0

  /**
   * Writes the embeds layout directly, without a wrapper or marker, which is why createFromParcel
   * can hand the parcel straight to the embeds CREATOR. Flags are passed as 0.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    embeds.writeToParcel(parcel, 0)
  }

  class PaymentMethodsResponseCreator : Parcelable.Creator<PaymentMethodsResponse> {

    override fun createFromParcel(parcel: Parcel) = PaymentMethodsResponse(
        PaymentMethodsResponseEmbeds.CREATOR.createFromParcel(parcel))

    override fun newArray(size: Int): Array<PaymentMethodsResponse?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR = PaymentMethodsResponseCreator()
  }
}
