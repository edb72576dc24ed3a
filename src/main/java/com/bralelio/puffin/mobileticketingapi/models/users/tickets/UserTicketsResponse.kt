/*
 * Models a ticket-list response whose tickets sit under the "_embedded" JSON key. Parcelable
 * support is handed entirely to UserTicketsResponseEmbeds, and getTickets reads straight from
 * those embeds.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
class UserTicketsResponse(
  @field:Json(name = "_embedded")
  val embeds: UserTicketsResponseEmbeds = UserTicketsResponseEmbeds()
): Parcelable {
  fun getTickets(): List<UserTicket> = embeds.userTickets

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The parcel holds nothing but the embeds' own layout, which createFromParcel reads back
    // through UserTicketsResponseEmbeds.
    embeds.writeToParcel(parcel,0)
  }

  companion object CREATOR: Parcelable.Creator<UserTicketsResponse> {
    override fun createFromParcel(parcel: Parcel): UserTicketsResponse {
      return UserTicketsResponse(
          UserTicketsResponseEmbeds.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<UserTicketsResponse?> {
      return arrayOfNulls(size)
    }
  }
}
