/*
 * Holds data embedded with a user ticket, mapping each JSON key through @Json. Empty or blank
 * defaults mean absent keys still yield usable values, except barcode, which stays null. Moshi
 * generates its adapter and Parcelize lets it travel in Android parcels.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserTicketEmbeds(
        @Json(name = "topup") var topups: ArrayList<Topup> = arrayListOf(),
        @Json(name = "word") var wordsOfTheDay: ArrayList<Word> = arrayListOf(),
        @Json(name = "passenger:class") var passengerClasses: ArrayList<PassengerClass> = arrayListOf(),
        @Json(name = "activate:schedule") var activateSchedule: UserTicketActivateSchedule = UserTicketActivateSchedule(),
        @Json(name = "coverage") var coverage: Coverage = Coverage(),
        @Json(name = "barcode") var barcode: UserTicketBarcode? = null
) : Parcelable {
    val activateScheduleDescription: String? get() = activateSchedule.description
    /**
     * Reads the first element, so it throws IndexOutOfBoundsException when topups is empty, which
     * is its default.
     */
    val topup: Topup get() = topups[0]
}
