/*
 * Holds one verification, made of a title, an expiry date and its links, and lets it travel as
 * JSON through a Moshi-generated adapter and across Android components as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order: title, expires, links.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
data class Verification(
    @Json(name = "title") var title: String = "",
    @Json(name = "expires") var expires: LocalDate = LocalDate.now(),
    @Json(name = "_links") var links: VerificationLinks
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out) {
            writeString(title)
            // The date goes through Java serialization, so createFromParcel must cast
            // readSerializable back to LocalDate.
            writeSerializable(expires)
            // The links are written inline, not with writeParcelable, so reading must call
            // VerificationLinks.CREATOR directly at the same position.
            links.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Verification> {
        override fun createFromParcel(parcel: Parcel): Verification {
            return with (parcel) {
                // readString()!! throws if the parcel held a null title.
                Verification(
                    title = readString()!!,
                    expires = readSerializable() as LocalDate,
                    links = VerificationLinks.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<Verification?> {
            return arrayOfNulls<Verification>(size)
        }
    }
}
