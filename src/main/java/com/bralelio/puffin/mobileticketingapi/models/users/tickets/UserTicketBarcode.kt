/*
 * Describes a barcode for a ticket: provider, user and ticket identifiers, a payload with its
 * signature, and a list of keys with time windows. activeKey chooses the key whose window contains
 * the current moment. For Parcelable, the strings and date are written first, then a key count
 * followed by that many keys. UserTicketBarcodeCreator reads them back in the same order and uses
 * the count to know how many keys follow.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
class UserTicketBarcode(
  @field:Json(name = "provider") val provider: String,
  @field:Json(name = "userId") val userId: String,
  @field:Json(name = "ticketId") val ticketId: String,
  @field:Json(name = "validFrom") val validFrom: DateTime = DateTime.now(),
  @field:Json(name = "payload") val payload: String,
  @field:Json(name = "signature") val signature: String,
  @field:Json(name = "keys") val keys: ArrayList<UserTicketBarcodeKey> = arrayListOf()
) : Parcelable {
  /**
   * Returns the first key whose start is before now and whose end is after now. It is null when
   * the list is empty or no window covers the current instant, and it is recomputed on every
   * access.
   */
  val activeKey : UserTicketBarcodeKey?
    get() = keys.firstOrNull { it.start.isBeforeNow && it.end.isAfterNow }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(provider)
    parcel.writeString(userId)
    parcel.writeString(ticketId)
    parcel.writeSerializable(validFrom)
    parcel.writeString(payload)
    parcel.writeString(signature)
    // The count goes before the keys so the reader knows how many to read. For example, 2 is
    // followed by exactly two serialized keys.
    parcel.writeInt(keys.size)
    keys.forEach { it.writeToParcel(parcel, 0) }
  }

  companion object {
    @JvmField
    val CREATOR = UserTicketBarcodeCreator()
  }

  class UserTicketBarcodeCreator : Parcelable.Creator<UserTicketBarcode> {
    override fun createFromParcel(parcel: Parcel): UserTicketBarcode {
      // The !! throws NullPointerException if the parcel holds a null string in this position.
      val provider = parcel.readString()!!
      val userId = parcel.readString()!!
      val ticketId = parcel.readString()!!
      val validFrom = parcel.readSerializable() as DateTime
      val payload = parcel.readString()!!
      val signature = parcel.readString()!!
      var keysLeft = parcel.readInt()
      // Preallocates the list to the expected key count. The loop below then reads exactly that
      // many keys, counting down to zero.
      val keys = ArrayList<UserTicketBarcodeKey>(keysLeft)
      while (keysLeft != 0) {
        keys.add(UserTicketBarcodeKey.CREATOR.createFromParcel(parcel))
        keysLeft--
      }

      return UserTicketBarcode(
          provider,
          userId,
          ticketId,
          validFrom,
          payload,
          signature,
          keys
      )
    }

    override fun newArray(size: Int): Array<UserTicketBarcode?> = arrayOfNulls(size)
  }
}
