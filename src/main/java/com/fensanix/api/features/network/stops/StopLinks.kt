/*
 * Holds a stop's related links and its lines, mapped from JSON keys by the Moshi annotations and
 * passed between Android components as a Parcelable. writeToParcel writes the four links, then the
 * line count and each line. The Creator reads them back in exactly that order, so the two methods
 * must change together.
 */
package com.fensanix.api.features.network.stops

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.lines.Line
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopLinks (

	@Json(name = "self"   ) var self   : Link = Link(""),
	@Json(name = "visits" ) var visits : Link? = null,
	@Json(name = "vehicles" ) var vehicles : Link? = null,
	@Json(name = "shapes" ) var shapes : Link? = null,
	@Json(name = "transmodel:line" ) var lines: ArrayList<Line> = ArrayList()
): Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(self, flags)
		parcel.writeParcelable(visits, flags)
		parcel.writeParcelable(vehicles, flags)
		parcel.writeParcelable(shapes, flags)

		// The count tells createFromParcel how many Line entries follow and sizes its list. An
		// empty list writes only 0.
		parcel.writeInt(lines.size)
		lines.forEach { parcel.writeParcelable(it, flags) }
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<StopLinks> = StopLinks.Creator()
	}

	class Creator: Parcelable.Creator<StopLinks> {

		override fun createFromParcel(parcel: Parcel): StopLinks {
			// The cast throws if self was written as null. The other three links are read without
			// a cast and may stay null.
			val self = parcel.readParcelable<Link>(StopLinks::class.java.classLoader) as Link
			val visits = parcel.readParcelable<Link>(StopLinks::class.java.classLoader)
			val vehicles = parcel.readParcelable<Link>(StopLinks::class.java.classLoader)
			val shapes = parcel.readParcelable<Link>(StopLinks::class.java.classLoader)

			val size = parcel.readInt()
			val lines: ArrayList<Line> = ArrayList(size)
			repeat(size) { lines.add(parcel.readParcelable<Line>(StopLinks::class.java.classLoader) as Line) }

			return StopLinks(self, visits, vehicles, shapes, lines)
		}

		override fun newArray(size: Int): Array<StopLinks?> {
			return arrayOfNulls(size)
		}
	}
}
