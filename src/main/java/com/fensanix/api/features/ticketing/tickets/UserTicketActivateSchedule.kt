/*
 * Carries an optional activation schedule description, read from JSON and passed between
 * components as a Parcelable.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * User activation schedule interface data class
 */
@JsonClass(generateAdapter = true)
data class UserTicketActivateSchedule (
  @Json(name = "description")
  var description: String? = null

) : Parcelable {

  companion object CREATOR : Parcelable.Creator<UserTicketActivateSchedule> {

    /**
     * Reads back the single string that writeToParcel wrote; a null description comes back as
     * null.
     */
    override fun createFromParcel(parcel: Parcel): UserTicketActivateSchedule {
      return UserTicketActivateSchedule(
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<UserTicketActivateSchedule?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * This is the only field written, so it must stay in step with createFromParcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(description)
  }
}
