/*
 * Holds the lines, stops and operators embedded in a disruption alert and parcels them as three
 * count-prefixed lists. Each list is written as its size followed by that many element payloads.
 * createFromParcel reads the three lists back in the same order: lines, stops, then operators.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.operator.Operator
import com.bralelio.moose.mooseapi.models.stops.Stop

@JsonClass(generateAdapter = true)
class DisruptionAlertEmbeds(
    @field:Json(name = "line") var lines: ArrayList<Line> = arrayListOf(),
    @field:Json(name = "stop") var stops: ArrayList<Stop> = arrayListOf(),
    @field:Json(name = "operator") var operators: ArrayList<Operator> = arrayListOf()): Parcelable {
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Moving any list here without the same change in createFromParcel would make the
            // reader treat one type's bytes as another's.
            writeInt(lines.size)
            lines.forEach { it.writeToParcel(parcel, 0) }
            writeInt(stops.size)
            stops.forEach { it.writeToParcel(parcel, 0) }
            writeInt(operators.size)
            operators.forEach { it.writeToParcel(parcel, 0) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DisruptionAlertEmbeds> = object : Parcelable.Creator<DisruptionAlertEmbeds> {
            override fun createFromParcel(source: Parcel): DisruptionAlertEmbeds = source.run {
                // A count of 0 makes repeat do nothing, leaving an empty list, so empty embeds
                // survive a round trip.
                val lineSize = readInt()
                val lines = arrayListOf<Line>()
                repeat(lineSize) {
                    lines.add(Line.CREATOR.createFromParcel(source))
                }

                val stopSize = readInt()
                val stops = arrayListOf<Stop>()
                repeat(stopSize) {
                    stops.add(Stop.CREATOR.createFromParcel(source))
                }

                val operatorSize = readInt()
                val operators = arrayListOf<Operator>()
                repeat(operatorSize) {
                    operators.add(Operator.CREATOR.createFromParcel(source))
                }

                DisruptionAlertEmbeds(lines, stops, operators)
            }

            // Allocates a null-filled array of the requested size, and entries stay null until
            // something sets them.
            override fun newArray(size: Int): Array<DisruptionAlertEmbeds?> = arrayOfNulls(size)
        }
    }

}
