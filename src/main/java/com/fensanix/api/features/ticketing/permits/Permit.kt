/*
 * Models a permit with an optional activation time, an expiry time and embedded passenger classes
 * and coverage. It is read from JSON through the generated adapter and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: activated date, expiry date, then embeds.
 */
package com.fensanix.api.features.ticketing.permits

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.serialiser.DateTimeParceler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class Permit(
        // An optional date/time that the permit was activated:
        @Json(name = "activated")
        var activatedDate: DateTime? = null,

        // The date on which the permit will expire:
        @Json(name = "expiry")
        var expiryDate: DateTime = DateTime.now(),

        @Json(name = "_embedded")
        var embeds: PermitEmbeds = PermitEmbeds()

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable activation date is written by DateTimeParceler, and its create(parcel)
        // reads it back as the first value.
        with(DateTimeParceler) { activatedDate.write(parcel, flags) }
        parcel.writeSerializable(expiryDate)
        embeds.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<Permit> {

        override fun createFromParcel(parcel: Parcel): Permit {

            // Reads happen in write order. The cast assumes the second value is the DateTime
            // stored by writeSerializable.
            return Permit(
                    DateTimeParceler.create(parcel),
                    parcel.readSerializable() as DateTime,
                    PermitEmbeds.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Permit?> {
            return arrayOfNulls(size)
        }
    }
}
