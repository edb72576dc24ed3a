/*
 * Holds three optional Link values read from "image:current", "verifications" and
 * "verification:requirements"; each is null when its key is absent. writeToParcel writes the links
 * in declaration order, and the private Parcel constructor reads them back in the same order using
 * this class's class loader. A null link is recorded by writeParcelable and comes back as null.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Links from the Ticketing [TicketingUser].
 *
 * @property currentImage [Link] to this user's current image.
 * @property verificationsLink [Link] to this user's verifications.
 * @property verificationRequirementsLink [Link] to this user's verification requirements.
 */
@JsonClass(generateAdapter = true)
data class TicketingUserLinks(

  @field:Json(name = "image:current")
  var currentImage: Link? = null,

  @field:Json(name = "verifications")
  var verificationsLink: Link? = null,

  @field:Json(name = "verification:requirements")
  var verificationRequirementsLink: Link? = null

) : Parcelable {

  @Suppress("unused")
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TicketingUserLinks> =
        object : Parcelable.Creator<TicketingUserLinks> {
          override fun createFromParcel(source: Parcel): TicketingUserLinks = TicketingUserLinks(source)
          override fun newArray(size: Int): Array<TicketingUserLinks?> = arrayOfNulls(size)
        }
  }

  override fun describeContents() = 0

  /**
   * The write order must match the read order in the private constructor. Swapping two writes
   * would swap those links when read back.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeParcelable(currentImage, flags)
    writeParcelable(verificationsLink, flags)
    writeParcelable(verificationRequirementsLink, flags)
  }

  /**
   * Each read consumes the next entry, so the argument order mirrors writeToParcel.
   */
  private constructor(source: Parcel) : this(
      currentImage = source.readParcelable(TicketingUserLinks::class.java.classLoader),
      verificationsLink = source.readParcelable(TicketingUserLinks::class.java.classLoader),
      verificationRequirementsLink = source.readParcelable(TicketingUserLinks::class.java.classLoader)
  )
}
