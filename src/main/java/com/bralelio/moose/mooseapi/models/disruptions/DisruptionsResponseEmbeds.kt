/*
 * Holds the "alert" array of a disruptions response as an ArrayList of DisruptionAlert, defaulting
 * to an empty list. It flattens the list into a Parcel as a count followed by each alert's own
 * parcel data.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DisruptionsResponseEmbeds(
        @Json(name = "alert") val alerts: ArrayList<DisruptionAlert> = ArrayList()
) : Parcelable {

    // Reads the alert count, then each alert written directly by writeToParcel
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { size ->
                val list = ArrayList<DisruptionAlert>(size)
                // The count doubles as the list's initial capacity, and alerts come back in the
                // order they were written.
                repeat(size) {
                    list.add(DisruptionAlert.CREATOR.createFromParcel(parcel))
                }
                list
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only 0, which reads back as an empty list.
        parcel.writeInt(alerts.size)
        for (alert in alerts) {
            alert.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = EmbedsParcelCreator()
    }


    class EmbedsParcelCreator : Parcelable.Creator<DisruptionsResponseEmbeds> {
        override fun createFromParcel(parcel: Parcel): DisruptionsResponseEmbeds = DisruptionsResponseEmbeds(parcel)
        override fun newArray(size: Int): Array<DisruptionsResponseEmbeds?> = arrayOfNulls(size)
    }

}
