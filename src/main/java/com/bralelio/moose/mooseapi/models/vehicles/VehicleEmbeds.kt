/*
 * Wraps the optional line embedded under "transmodel:line" and writes it to a Parcel as an int
 * flag. The flag is 1 when the line's fields follow and 0 when the line is null.
 */
package com.bralelio.moose.mooseapi.models.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.lines.Line

@JsonClass(generateAdapter = true)
class VehicleEmbeds(@Json(name = "transmodel:line") val line: Line? = null) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    line.let {
      if (it != null) {
        writeInt(1)
        it.writeToParcel(this, 0)
      } else {
        writeInt(0)
      }
    }
  }

  class VehicleEmbedsCreator : Parcelable.Creator<VehicleEmbeds> {

    override fun createFromParcel(`in`: Parcel): VehicleEmbeds {
      // Mirrors writeToParcel: a non-zero flag means Line.CREATOR reads the fields that follow,
      // and zero gives null.
      return VehicleEmbeds(if (`in`.readInt() != 0) {
        Line.CREATOR.createFromParcel(`in`)
      } else {
        null
      })
    }

    override fun newArray(size: Int): Array<VehicleEmbeds?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VehicleEmbeds> = VehicleEmbedsCreator()
  }
}
