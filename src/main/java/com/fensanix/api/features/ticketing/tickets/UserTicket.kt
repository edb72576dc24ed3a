/*
 * Holds one purchased ticket as read from JSON, with id marked as the stored id, and passes it
 * between Android components as a Parcelable. Derived getters read from links and embeds. Status
 * is computed from the expiry and activation dates against the current time, together with the
 * word of the day shown while the ticket is active. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order and encoding.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.serialiser.DateTimeParceler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.dizitart.no2.objects.Id
import org.joda.time.DateTime
import kotlinx.parcelize.parcelableCreator

/**
 * User interface data class for tickets
 */
@JsonClass(generateAdapter = true)
open class UserTicket(
  @Id
  @Json(name = "id")
  var id: String,

  @Json(name = "expiry")
  var expiry: DateTime,

  @Json(name = "activationDate")
  var activationDate: DateTime?,

  @Json(name = "purchaseDate")
  var purchaseDate: DateTime,

  @Json(name = "purchaseExpiry")
  var purchaseExpiry: DateTime?,

  @Json(name = "purchasePrice")
  var purchasePrice: Int,

  @Json(name = "originalQuantity")
  var originalQuantity: Int,

  @Json(name = "remainingQuantity")
  var remainingQuantity: Int,

  @Json(name = "passengers")
  var passengers: String? = null,

  @Json(name = "disabled")
  var disabled: Boolean = false,

  @Json(name = "status")
  var status: String? = null,

  @Json(name = "_links")
  var links: UserTicketLinks = UserTicketLinks(),

  @Json(name = "_embedded")
  var embeds: UserTicketEmbeds = UserTicketEmbeds()
): Parcelable {

  /**
   * Reads fields in exactly the order writeToParcel writes them; nullable dates go through
   * DateTimeParceler, and disabled comes back from an int, with nonzero meaning true.
   */
  companion object CREATOR : Parcelable.Creator<UserTicket> {
    override fun createFromParcel(parcel: Parcel): UserTicket {
      return UserTicket(
        parcel.readString()!!,
        parcel.readSerializable() as DateTime,
        DateTimeParceler.create(parcel),
        parcel.readSerializable() as DateTime,
        DateTimeParceler.create(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcelableCreator<UserTicketLinks>().createFromParcel(parcel),
        parcelableCreator<UserTicketEmbeds>().createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<UserTicket?> {
      return arrayOfNulls(size)
    }
  }

  val topup: Topup
    get() = embeds.topup

  fun isExpired(): Boolean {
    return expiry.isBeforeNow
  }

  fun isActivated(): Boolean {
    return activationDate != null && expiry.isAfterNow
  }

  /**
   * A single ride with originalQuantity 1 is not a carnet; a quantity of 10 is.
   */
  val isCarnet: Boolean get() {
    return originalQuantity > 1
  }

  val activateLink: String
    get() = links.activateLink.href

  fun canActivate(): Boolean {
    // False when the activate link's href is empty or only whitespace.
    return activateLink.isNotBlank()
  }

  val verifiedImageLink: String?
    get() = links.verifiedImageLink

  val passengerClasses: ArrayList<PassengerClass>
    get() = embeds.passengerClasses

  val activateScheduleDescription: String?
    get() = embeds.activateScheduleDescription

  val coverage: Coverage
    get() = embeds.coverage

  val verificationRequirements: ArrayList<VerificationRequirement>
    get() = links.verificationRequirements

  fun hasVerificationRequirements(): Boolean {
    return links.verificationRequirements.isNotEmpty()
  }

  val wordsOfTheDay: ArrayList<Word>
    get() = embeds.wordsOfTheDay

  val isAvailable: Boolean get() {
    // False only for an ACTIVE ticket with no current word; expired and inactive tickets count as
    // available here.
    return (statusForTicket != TicketStatus.ACTIVE) || (currentWord != null)
  }

  val statusForTicket: TicketStatus
    get() {
      // Expiry is checked first, so a ticket with an activation date but a past expiry is EXPIRED,
      // and one that is neither activated nor expired is INACTIVE.
      return if (isExpired()) TicketStatus.EXPIRED
        else if (isActivated()) TicketStatus.ACTIVE
        else TicketStatus.INACTIVE
    }

  val currentWord: Word?
    get() {
        if (wordsOfTheDay.isEmpty()) {
          return null
        }

        val time = DateTime.now()
      // Returns the first word whose span contains now, or whose start or end equals the instant
      // taken just above; an empty list has already returned null without reading the clock.
      return wordsOfTheDay.firstOrNull { word ->
            (word.start.isBeforeNow && word.end.isAfterNow) || (word.start == time || word.end == time)
          }
        }

  val barcode: UserTicketBarcode?
    get() = embeds.barcode

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Write order must match createFromParcel; disabled is stored as 1 or 0, and links and embeds
   * append their own fields last.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeSerializable(expiry)
    with(DateTimeParceler) { activationDate.write(parcel, flags) }
    parcel.writeSerializable(purchaseDate)
    with(DateTimeParceler) { purchaseExpiry.write(parcel, flags) }
    parcel.writeInt(purchasePrice)
    parcel.writeInt(originalQuantity)
    parcel.writeInt(remainingQuantity)
    parcel.writeString(passengers)
    parcel.writeInt(if (disabled) 1 else 0)
    parcel.writeString(status)
    links.writeToParcel(parcel, flags)
    embeds.writeToParcel(parcel, flags)
  }
}
