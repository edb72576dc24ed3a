/*
 * Holds one barcode key with its validity window from start to end, and carries it through JSON
 * via the generated adapter and through Android Parcels by hand. writeToParcel writes start, end
 * and key in that order, and createFromParcel must read them back in the same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
class UserTicketBarcodeKey(
    @Json(name = "start") val start: DateTime,
    @Json(name = "end") val end: DateTime,
    @Json(name = "key") val key: String
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(this.start)
        parcel.writeSerializable(this.end)
    parcel.writeString(key)
  }

  override fun describeContents(): Int = 0

  class UserTicketBarcodeKeyCreator : Parcelable.Creator<UserTicketBarcodeKey> {
    override fun createFromParcel(parcel: Parcel): UserTicketBarcodeKey {
      // A parcel holding a null key string fails here with NullPointerException.
      return UserTicketBarcodeKey(parcel.readSerializable() as DateTime,
          parcel.readSerializable() as DateTime, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<UserTicketBarcodeKey?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR = UserTicketBarcodeKeyCreator()
        
  }
}
