/*
 * Groups the data embedded with a user ticket: top-ups, words, passenger classes, an activation
 * schedule, coverage and an optional barcode. It is read from JSON via the generated adapter, with
 * a default for every part, and moved through Android Parcels by hand. writeToParcel and
 * CREATOR.createFromParcel share one positional layout. Each list is written as a count followed
 * by its elements, then come the schedule and the coverage, then a 0/1 flag and, if 1, the
 * barcode. Any change to the write order has to be mirrored in the read order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage
import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup

@JsonClass(generateAdapter = true)
class UserTicketEmbeds(
        @Json(name = "topup") val topups: ArrayList<Topup> = arrayListOf(),
        @Json(name = "word") val wordsOfTheDay: ArrayList<Word> = arrayListOf(),
        @Json(name = "passenger:class") val passengerClasses: ArrayList<PassengerClass> = arrayListOf(),
        @Json(name = "activate:schedule") val activateSchedule: UserTicketActivateSchedule = UserTicketActivateSchedule(),
        /* An empty Coverage object is set as the default. */
        @Json(name = "coverage") val coverage: Coverage = Coverage(""),
        @Json(name = "barcode") val barcode: UserTicketBarcode? = null
) : Parcelable {


    val activateScheduleValue: String?
        get() = activateSchedule.description

    /**
     * Throws IndexOutOfBoundsException when topups is empty, which is also its default when the
     * JSON has no "topup".
     */
    val firstTopup: Topup
        get() = topups[0]

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      run {
        // For two top-ups this writes 2 and then the two Topup records back to back. The reader
        // uses the count to know how many records to pull.
        parcel.writeInt(this.topups.size)
        this.topups.forEach{
          it.writeToParcel(parcel, 0)}
      }
      run {
        parcel.writeInt(this.wordsOfTheDay.size)
        this.wordsOfTheDay.forEach{
          it.writeToParcel(parcel, 0)}
      }
      run {
        parcel.writeInt(this.passengerClasses.size)
        this.passengerClasses.forEach{
          it.writeToParcel(parcel, 0)
        }
      }
      this.activateSchedule.writeToParcel(parcel, 0)
      this.coverage.writeToParcel(parcel, 0)
      run {
        // Barcode is the one nullable part. A null barcode writes only the int 0, while a present
        // one writes 1 and then its fields, matching the flag check in createFromParcel.
        val _isnull = barcode == null
        parcel.writeInt(if (_isnull) 0 else 1)
        if (!_isnull) {
          barcode!!.writeToParcel(parcel, 0)
        }
      }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<UserTicketEmbeds> = object : Parcelable.Creator<UserTicketEmbeds> {
        override fun createFromParcel(src: Parcel): UserTicketEmbeds {
          return UserTicketEmbeds(
              topups = run {
                  // The count comes straight from the parcel and sizes the ArrayList, so a
                  // negative count makes the ArrayList constructor throw IllegalArgumentException.
                  val __size = src.readInt()
                  val __result = ArrayList<com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup>(__size)
                  for (__idx in 0 until __size) {
                    __result.add(com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup.CREATOR.createFromParcel(src))
                  }
                  __result
                },
                wordsOfTheDay = run {
                    val __size = src.readInt()
                    val __result = ArrayList<com.bralelio.puffin.mobileticketingapi.models.users.tickets.Word>(__size)
                    for (__idx in 0 until __size) {
                      __result.add(com.bralelio.puffin.mobileticketingapi.models.users.tickets.Word.CREATOR.createFromParcel(src))
                    }
                    __result
                },
                passengerClasses = run {
                    val __size = src.readInt()
                    val __result = ArrayList<com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass>(__size)
                    for (__idx in 0 until __size) {
                      __result.add(parcelableCreator<com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass>().createFromParcel(src))
                    }
                    __result
                },
                activateSchedule = com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketActivateSchedule.CREATOR.createFromParcel(src),
                coverage = parcelableCreator<com.bralelio.puffin.mobileticketingapi.models.shared.Coverage>().createFromParcel(src),
                barcode = if (src.readInt() == 0) null else com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketBarcode.CREATOR.createFromParcel(src))
        }

        override fun newArray(size: Int): Array<UserTicketEmbeds?> {
          return arrayOfNulls(size)
        }
      }
    }
}
