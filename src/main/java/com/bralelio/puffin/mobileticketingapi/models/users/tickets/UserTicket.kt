/*
 * Models one ticket a user holds, as parsed by Moshi from fields plus "_links" and "_embedded"
 * sections. Convenience properties read through those two nested objects. status, activeWord and
 * isExpired are computed from the current clock on every access, so they can change between calls.
 * For Parcelable, writeToParcel and UserTicketCreator must read and write the same fields in the
 * same order, with the nested links and embeds written last by their own parcel code.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.parcelers.DateTimeParceler
import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage
import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
class UserTicket(
  @field:Json(name = "id") val id: String,
  @field:Json(name = "expiry") val expiry: DateTime,
  @field:Json(name = "activationDate") val activationDate: DateTime?,
  @field:Json(name = "purchaseDate") val purchaseDate: DateTime,
  @field:Json(name = "purchasePrice") val purchasePrice: Int,
  @field:Json(name = "originalQuantity") val originalQuantity: Int,
  @field:Json(name = "remainingQuantity") val remainingQuantity: Int,
  @field:Json(name = "passengers") val passengers:String? = null,
  @field:Json(name = "_links") val links: UserTicketLinks = UserTicketLinks(),
  @field:Json(name = "_embedded") val embeds: UserTicketEmbeds = UserTicketEmbeds()
): Parcelable {
  val topup: Topup? get() = embeds.firstTopup

  /**
   * True once the expiry instant has passed. The same ticket can report false now and true later.
   */
  val isExpired: Boolean
    get() = expiry.isBeforeNow

  /**
   * Requires both an activation date and an expiry that is still in the future, so an activated
   * but expired ticket is not active.
   */
  val isActive: Boolean
    get() = activationDate != null && expiry.isAfterNow

  val primaryLinkHref: String
    get() = links.activateLink.href

  val secondaryLinkHref: String
    get() = links.convertToVoucherLink.href

  val linkHref: String
    get() = links.imageUrl

  val passengerClasses: ArrayList<PassengerClass>
    get() = embeds.passengerClasses

  val embeddedName: String?
    get() = embeds.activateScheduleValue

  val coverage: Coverage?
    get() = embeds.coverage

  val verificationRequirements: ArrayList<VerificationRequirement>
    get() = links.verificationRequirements

  val words: ArrayList<Word>?
    get() = embeds.wordsOfTheDay

  override fun describeContents(): Int = 0

  /**
   * The field order here is the wire format read back by UserTicketCreator.createFromParcel.
   * Reordering or adding a field on one side only corrupts every field read after it.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeSerializable(expiry)
    // activationDate can be null, so it goes through DateTimeParceler rather than
    // writeSerializable like the two non-null dates.
    DateTimeParceler.instance.writeDateTime(activationDate, parcel, flags)
    parcel.writeSerializable(purchaseDate)
    parcel.writeInt(purchasePrice)
    parcel.writeInt(originalQuantity)
    parcel.writeInt(remainingQuantity)
    parcel.writeString(passengers)

    // The nested objects are written after the scalar fields and are read back, in this same
    // order, through their own CREATORs.
    links.writeToParcel(parcel, 0)
    embeds.writeToParcel(parcel, 0)
  }

  class UserTicketCreator : Parcelable.Creator<UserTicket> {
    override fun createFromParcel(parcel: Parcel): UserTicket {
      val ticketId = parcel.readString()
      val expiryDate = parcel.readSerializable() as DateTime
      val activationDate = DateTimeParceler.instance.readDateTime(parcel)
      val purchaseDate = parcel.readSerializable() as DateTime
      val purchasePrice = parcel.readInt()
      val originalQuantity = parcel.readInt()
      val remainingQuantity = parcel.readInt()
      val passengers = parcel.readString()
      val links = UserTicketLinks.CREATOR.createFromParcel(parcel)
      val embeds = UserTicketEmbeds.CREATOR.createFromParcel(parcel)

      return UserTicket(
          ticketId,
          expiryDate,
          activationDate,
          purchaseDate,
          purchasePrice,
          originalQuantity,
          remainingQuantity,
          passengers,
          links,
          embeds
      )
    }

    /**
     * Fills the array with nulls. The Parcelable framework fills the slots afterwards.
     */
    override fun newArray(size: Int): Array<UserTicket?> = arrayOfNulls(size)
  }

  /**
   * Expiry is checked first, so an expired ticket is EXPIRED even if it was activated. For
   * example, an activated ticket expiring tomorrow is ACTIVE, and one with no activation date that
   * expires tomorrow is INACTIVE.
   */
  val status : TicketStatus
    get() = when {
      isExpired -> TicketStatus.EXPIRED
      isActive -> TicketStatus.ACTIVE
      else -> TicketStatus.INACTIVE
    }

  /**
   * Picks the first word whose start is before now and whose end is after now. Both bounds are
   * strict. Returns null when there is no word list or no window contains the current instant.
   */
  val activeWord: Word?
    get() = words?.firstOrNull { it.start.isBeforeNow && it.end.isAfterNow }

  // Only barcodes issued by the "ticketer" provider are returned
  val ticketerBarcode: UserTicketBarcode?
    get() = (embeds.barcode)?.takeIf { it.provider == "ticketer" }

  companion object {
    @JvmField
    val CREATOR = UserTicketCreator()
  }
}
