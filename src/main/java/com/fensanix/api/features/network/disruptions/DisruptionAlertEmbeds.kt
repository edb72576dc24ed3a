/*
 * Holds the lines, stops and operators embedded in a disruption alert and flattens them into a
 * Parcel and back. Each list is written as its size followed by its items, and createFromParcel
 * reads the three lists in the same order they were written.
 */
package com.fensanix.api.features.network.disruptions

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisruptionAlertEmbeds(
        @field:Json(name = "line") var lines: ArrayList<Line> = arrayListOf(),
        @field:Json(name = "stop") var stops: ArrayList<Stop> = arrayListOf(),
        @field:Json(name = "operator") var operators: ArrayList<Operator> = arrayListOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(lines.size)
        for (line in lines) {
            // Lines go through writeParcelable, which also records the class name, unlike stops
            // and operators, so the reader must use readParcelable here rather than a CREATOR.
            dest.writeParcelable(line, flags)
        }
        dest.writeInt(stops.size)
        for (stop in stops) {
            stop.writeToParcel(dest, flags)
        }
        dest.writeInt(operators.size)
        for (operator in operators) {
            operator.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DisruptionAlertEmbeds> {

        override fun createFromParcel(source: Parcel): DisruptionAlertEmbeds {
            val linesSize = source.readInt()
            val lines = arrayListOf<Line>()
            for (i in 0 until linesSize) {
                // The class loader lets readParcelable resolve the recorded Line class; !! holds
                // because writeParcelable was given non-null lines.
                lines.add(source.readParcelable<Line>(DisruptionAlertEmbeds::class.java.classLoader)!!)
            }
            val stopsSize = source.readInt()
            val stops = arrayListOf<Stop>()
            for (i in 0 until stopsSize) {
                stops.add(Stop.CREATOR.createFromParcel(source))
            }
            val operatorsSize = source.readInt()
            val operators = arrayListOf<Operator>()
            for (i in 0 until operatorsSize) {
                // parcelableCreator looks up Operator's CREATOR, which reads each operator from
                // the inline bytes that writeToParcel produced.
                operators.add(parcelableCreator<Operator>().createFromParcel(source))
            }
            return DisruptionAlertEmbeds(lines, stops, operators)
        }

        override fun newArray(size: Int): Array<DisruptionAlertEmbeds?> {
            return arrayOfNulls(size)
        }
    }
}
