/*
 * Carries the passenger classes and coverage nested under a permit's "_embedded" object. It
 * flattens them into a Parcel as a count, then each class in list order, then the coverage.
 * PermitEmbedsCreator rebuilds the object by reading the count, that many PassengerClass entries
 * through the parcelize creator, and finally a Coverage. The write and read sequences must
 * therefore stay in step.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.permits

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage
import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass

@JsonClass(generateAdapter = true)
class PermitEmbeds @JvmOverloads constructor(
    @Json(name = "passenger:class") val passengerClasses: ArrayList<PassengerClass> = ArrayList(),
    @Json(name = "coverage") val coverage: Coverage = Coverage("")
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size is written first so the creator knows how many PassengerClass records come
        // before the coverage.
        parcel.writeInt(passengerClasses.size)

        passengerClasses.forEach {
            it.writeToParcel(parcel, 0)
        }

        coverage.writeToParcel(parcel, 0)
    }

    class PermitEmbedsCreator : Parcelable.Creator<PermitEmbeds> {

        override fun createFromParcel(parcel: Parcel): PermitEmbeds {

            val passengerClassLength = parcel.readInt()
            val passengerClasses = ArrayList<PassengerClass>(passengerClassLength)

            var count = passengerClassLength
            // The post-decrement runs the body exactly count times; for a count of 2 it tests 2
            // and then 1, and stops on 0.
            while((count--) != 0) {
                passengerClasses += parcelableCreator<PassengerClass>().createFromParcel(parcel)
            }

            return PermitEmbeds(
                    passengerClasses = passengerClasses,
                    coverage = parcelableCreator<Coverage>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PermitEmbeds?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = PermitEmbedsCreator()
    }
}
