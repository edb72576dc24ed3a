/*
 * Wraps a single TicketingUserLinks read from "_links", which defaults to an empty
 * TicketingUserLinks. Parcelling is fully delegated to the links object, so the parcel holds only
 * that object's fields.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the Ticketing user as gathered from the Ticketing API by the following JSON:
 * {
 *   "_links": Links
 * }
 * @see [TicketingUserJsonAdapter]
 */
@JsonClass(generateAdapter = true)
data class TicketingUser (

  @field:Json(name = "_links")
  var links: TicketingUserLinks = TicketingUserLinks()

) : Parcelable {

  @Suppress("unused")
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TicketingUser> = object : Parcelable.Creator<TicketingUser> {
      override fun createFromParcel(source: Parcel): TicketingUser = TicketingUser(source)
      override fun newArray(size: Int): Array<TicketingUser?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  /**
   * No extra header is written, so the Parcel constructor reads the links straight from the start
   * of its data.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = links.writeToParcel(dest, flags)

  private constructor(source: Parcel) : this(TicketingUserLinks.CREATOR.createFromParcel(source))
}
