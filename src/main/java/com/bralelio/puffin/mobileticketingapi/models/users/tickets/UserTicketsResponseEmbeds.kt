/*
 * Holds the UserTicket list found under the "ticket" key and flattens it into a Parcel as a count
 * followed by each ticket's own record. createFromParcel rebuilds the list in that same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
class UserTicketsResponseEmbeds(
  @field:Json(name = "ticket")
  val userTickets: ArrayList<UserTicket> = ArrayList()
): Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The count has to come first because createFromParcel reads it to know how many ticket
    // records follow. Two tickets write 2 and then two records; an empty list writes only 0.
    parcel.writeInt(userTickets.size)
    userTickets.forEach { it.writeToParcel(parcel, 0) }
  }

  companion object CREATOR : Parcelable.Creator<UserTicketsResponseEmbeds> {
    override fun createFromParcel(parcel: Parcel): UserTicketsResponseEmbeds {
      val loopAmount = parcel.readInt()
      val array = ArrayList<UserTicket>(loopAmount)

      for(i in 0 until loopAmount) {
        array.add(UserTicket.CREATOR.createFromParcel(parcel))
      }


      return UserTicketsResponseEmbeds(
          array
      )
    }

    override fun newArray(size: Int): Array<UserTicketsResponseEmbeds?> {
      return arrayOfNulls(size)
    }
  }

}
