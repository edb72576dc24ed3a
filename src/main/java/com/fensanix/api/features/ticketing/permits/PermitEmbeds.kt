/*
 * Holds the passenger classes and coverage embedded in a permit and flattens them into a Parcel.
 * The list is written as a count followed by each element's own record, then the coverage record.
 * createFromParcel reads them back in exactly that order.
 */
package com.fensanix.api.features.ticketing.permits

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class PermitEmbeds(
        @Json(name = "passenger:class")
        var passengerClasses: ArrayList<PassengerClass> = ArrayList(),

        @Json(name = "coverage")
        var coverage: Coverage = Coverage()

) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The count comes first so the reader knows how many PassengerClass records to consume.
        // For two classes, the parcel holds 2, then two records, then the coverage.
        parcel.writeInt(passengerClasses.size)
        passengerClasses.forEach {
            it.writeToParcel(parcel, flags)
        }

        coverage.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PermitEmbeds> {

        override fun createFromParcel(parcel: Parcel): PermitEmbeds {
            val pClassesLen = parcel.readInt()
            val pClasses = ArrayList<PassengerClass>(pClassesLen)
            (0 until pClassesLen).forEach {
                // parcelableCreator supplies PassengerClass's own Creator, so each element reads
                // back exactly what its writeToParcel wrote.
                pClasses.add(parcelableCreator<PassengerClass>().createFromParcel(parcel))
            }
            return PermitEmbeds(
                    pClasses,
                    Coverage.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PermitEmbeds?> {
            return arrayOfNulls(size)
        }
    }
}
