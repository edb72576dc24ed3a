/*
 * A vehicle made of a point location, properties and embedded resources, mapped from "geometry",
 * "properties" and "_embedded", each defaulting when absent. In a Parcel, the location goes in as
 * a Serializable, followed by the properties and embeds written inline. VehicleCreator must read
 * them back in that same order.
 */
package com.bralelio.moose.mooseapi.models.vehicles

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.lines.Line
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
class Vehicle(@Json(name = "geometry") val location: Point = Point(),
    @Json(name = "properties") val properties: VehicleProperties = VehicleProperties(),
    @Json(name = "_embedded") val embeds: VehicleEmbeds = VehicleEmbeds()) : Parcelable {

  // Line embedded in this vehicle
  val line: Line?
    get() = embeds.line

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeSerializable(location)
    properties.writeToParcel(this, 0)
    embeds.writeToParcel(this, 0)
  }

  class VehicleCreator : Parcelable.Creator<Vehicle> {

    override fun createFromParcel(`in`: Parcel): Vehicle {
      return with(`in`) {
        // Properties carry no null flag, so they are read at once through the creator that
        // parcelableCreator finds for VehicleProperties.
        Vehicle(readSerializable() as Point, parcelableCreator<VehicleProperties>().createFromParcel(
            `in`), VehicleEmbeds.CREATOR.createFromParcel(`in`))
      }
    }

    override fun newArray(size: Int): Array<Vehicle?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Vehicle> = VehicleCreator()
  }
}
