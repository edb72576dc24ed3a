/*
 * Holds the list of payment cards found under the "payment-method" key, with an empty list as the
 * default. It parcels the list as a count followed by each card, and the creator reads it back in
 * that same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentMethodsResponseEmbeds(
  @Json(name = "payment-method")
  val paymentMethods: ArrayList<PaymentMethodCard> = arrayListOf()
) : Parcelable {

  override fun describeContents() = 0

  /**
   * Layout: an int size, then one Parcelable per card. For example, two cards give writeInt(2)
   * followed by two writeParcelable calls.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    paymentMethods.run {
      parcel.writeInt(paymentMethods.size)
      paymentMethods.forEach {
        parcel.writeParcelable(it, flags)
      }
    }
  }

  class PaymentMethodsResponseEmbedsCreator :
      Parcelable.Creator<PaymentMethodsResponseEmbeds> {

    /**
     * Reads the size first and presizes the list, then reads exactly that many cards.
     */
    override fun createFromParcel(parcel: Parcel): PaymentMethodsResponseEmbeds =
        PaymentMethodsResponseEmbeds(
            paymentMethods = parcel.run {
              val listSize = readInt()
              ArrayList<PaymentMethodCard>(listSize).apply {
                repeat(listSize) {
                  // The !! throws if a stored card is null. PaymentMethodCard is loaded through
                  // this class's class loader.
                  add(readParcelable(PaymentMethodsResponseEmbeds::class.java.classLoader)!!)
                }
              }
            })

    override fun newArray(size: Int): Array<PaymentMethodsResponseEmbeds?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR = PaymentMethodsResponseEmbedsCreator()
  }
}
