/*
 * Holds one permit: an optional activation time, an expiry time, and the embedded passenger
 * classes and coverage, which passengerClasses and coverage read through from embeds. Moshi fills
 * it from the keys "activated", "expiry" and "_embedded". Parceling writes the three fields in a
 * fixed order, and PermitCreator reads them back in that same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.permits

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.parcelers.DateTimeParceler
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage
import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass
import org.joda.time.DateTime

/**
 * expiryDate defaults to the moment of construction, so a Permit built without one expires at its
 * creation time.
 */
@JsonClass(generateAdapter = true)
class Permit @JvmOverloads constructor(
    @Json(name = "activated") val activatedDate: DateTime? = null,
    @Json(name = "expiry") val expiryDate: DateTime = DateTime.now(),
    @Json(name = "_embedded") val embeds: PermitEmbeds = PermitEmbeds()
) : Parcelable {

    val passengerClasses: ArrayList<PassengerClass>
        get() = embeds.passengerClasses

    val coverage: Coverage
        get() = embeds.coverage

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        DateTimeParceler.writeDateTime(activatedDate, parcel, flags)
        // expiryDate goes through Java serialization, so createFromParcel must read it with
        // readSerializable at this same position, after the activation date and before the embeds.
        parcel.writeSerializable(expiryDate)
        embeds.writeToParcel(parcel, 0)
    }

    class PermitCreator : Parcelable.Creator<Permit> {

        override fun createFromParcel(parcel: Parcel): Permit = Permit(
                activatedDate = DateTimeParceler.readDateTime(parcel),
                expiryDate = parcel.readSerializable() as DateTime,
                embeds = PermitEmbeds.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<Permit?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = PermitCreator()
    }
}
