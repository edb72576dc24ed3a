/*
 * Holds the token fields parsed from a login reply, using the JSON keys named in the @Json
 * annotations, and lets the object pass between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must stay in step: both handle the six fields in constructor order,
 * and expiresIn is the only Int.
 */
package com.bralelio.userapi.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The login response holding the users access token
 */
@JsonClass(generateAdapter = true)
class LoginResponse(
	@Json(name = "access_token")
	val accessToken: String? = null,
	@Json(name = "expires_in")
	val expiresIn: Int = 0,
	@Json(name = "token_type")
	val tokenType: String? = null,
	@Json(name = "scope")
	val scope: String? = null,
	@Json(name = "refresh_token")
	val refreshToken: String? = null,
	@Json(name = "sub")
	val userId: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The write order here is the parcel layout, and createFromParcel reads the fields back
	 * positionally in this same order. A change to one must be made in the other.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(accessToken)
		dest.writeInt(expiresIn)
		dest.writeString(tokenType)
		dest.writeString(scope)
		dest.writeString(refreshToken)
		dest.writeString(userId)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LoginResponse> = object : Parcelable.Creator<LoginResponse> {
			override fun createFromParcel(source: Parcel): LoginResponse {
				return LoginResponse(
					source.readString(),
					source.readInt(),
					source.readString(),
					source.readString(),
					source.readString(),
					source.readString()
				)
			}

			override fun newArray(size: Int): Array<LoginResponse?> {
				return arrayOfNulls(size)
			}
		}
	}


}
