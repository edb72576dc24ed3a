/*
 * Holds the token response read from JSON, with keys such as access_token and sub mapped onto the
 * properties, and lets it be passed through an Android Parcel. Every property has a default, so a
 * missing key leaves null, zero or an empty role list.
 */
package com.fensanix.api.features.user.account

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginApiResponse(
  @field:Json(name = "access_token")
  var accessToken: String? = null,

  @field:Json(name = "expires_in")
  var expiresIn: Int = 0,

  @field:Json(name = "token_type")
  var tokenType: String? = null,

  @field:Json(name = "scope")
  var scope: String? = null,

  @field:Json(name = "refresh_token")
  var refreshToken: String? = null,

  @field:Json(name = "sub")
  var userId: String? = null,

  @field:Json(name = "roles")
  var roles: List<String> = emptyList()
): Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Fields are written in constructor order, and createFromParcel must read them back in exactly
   * this sequence and with matching types, or values shift into the wrong properties.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(accessToken)
    dest.writeInt(expiresIn)
    dest.writeString(tokenType)
    dest.writeString(scope)
    dest.writeString(refreshToken)
    dest.writeString(userId)
    dest.writeStringList(roles)
  }

  class Creator : Parcelable.Creator<LoginApiResponse> {
    override fun createFromParcel(source: Parcel): LoginApiResponse {
      return LoginApiResponse(
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArrayList()!!,
      )
    }

    override fun newArray(size: Int): Array<LoginApiResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LoginApiResponse> = Creator()
  }
}
