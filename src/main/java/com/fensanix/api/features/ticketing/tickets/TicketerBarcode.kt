/*
 * Holds the ticketer provider's barcode data, read from JSON by a Moshi-generated adapter and
 * passed between Android components through a hand-written Parcelable. The secondary constructor
 * and writeToParcel must handle the fields in the same order: userId, ticketId, validFrom,
 * payload, signature, then the key count and each key.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class TicketerBarcode(
	@Json(name = "userId")
	var userId: String,
	@Json(name = "ticketId")
	var ticketId: String,
	@Json(name = "validFrom")
	var validFrom: DateTime = DateTime.now(),
	@Json(name = "payload")
	var payload: String,
	@Json(name = "signature")
	var signature: String,
	@Json(name = "keys")
	var keys: ArrayList<TicketerBarcodeKey> = arrayListOf()
): UserTicketBarcode(
	provider = "ticketer"
), Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readSerializable() as DateTime,
		parcel.readString()!!,
		parcel.readString()!!,
		ArrayList<TicketerBarcodeKey>()
			.apply {
				// The count that writeToParcel wrote decides how many keys to read; a negative
				// count reads none.
				repeat(parcel.readInt()) {
					add(parcelableCreator<TicketerBarcodeKey>().createFromParcel(parcel))
				}
			}
	)

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.userId)
		parcel.writeString(this.ticketId)
		parcel.writeSerializable(this.validFrom)
		parcel.writeString(this.payload)
		parcel.writeString(this.signature)
		parcel.writeInt(this.keys.size)
		this.keys.forEach { it.writeToParcel(parcel, flags) }
	}

	companion object {
		@JvmField
		val CREATOR = object: Parcelable.Creator<TicketerBarcode> {
			override fun createFromParcel(source: Parcel) = TicketerBarcode(source)

			override fun newArray(size: Int) = arrayOfNulls<TicketerBarcode>(size)
		}
	}
}
