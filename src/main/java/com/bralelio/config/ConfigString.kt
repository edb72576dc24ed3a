/*
 * Wraps a single string from the config JSON and lets it cross Android Parcels. The Parcel carries
 * just that one string. toString returns it unchanged.
 */
package com.bralelio.config

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

// used to map values from the config json to be accessed
// based on platform

class ConfigString(@Json(name = "android") var android: String = "") : Parcelable {

  override fun toString(): String {
    return android
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(android)
  }

  class Creator : Parcelable.Creator<ConfigString> {
    override fun createFromParcel(parcel: Parcel): ConfigString {
      // The !! holds because writeToParcel always writes the non-null android string.
      return ConfigString(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ConfigString?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR = Creator()
  }
}
