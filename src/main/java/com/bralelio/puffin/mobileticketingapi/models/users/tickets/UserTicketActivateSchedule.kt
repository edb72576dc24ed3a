/*
 * Holds an optional description and carries it through JSON and a Parcel. The parcel form is that
 * single nullable string, so a null description round-trips as null.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserTicketActivateSchedule @JvmOverloads constructor(
  @field:Json(name = "description") val description: String? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(description)
  }

  class UserTicketActivateScheduleCreator : Parcelable.Creator<UserTicketActivateSchedule> {
    /**
     * Reads back the one string written by writeToParcel. No other data belongs to this object in
     * the parcel.
     */
    override fun createFromParcel(parcel: Parcel) = UserTicketActivateSchedule(
        parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<UserTicketActivateSchedule>(size)
  }

  companion object {
    @JvmField
    val CREATOR = UserTicketActivateScheduleCreator()
  }
}
