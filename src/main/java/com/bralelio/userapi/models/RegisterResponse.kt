/*
 * Carries the message, status and required numeric code of a registration reply, parsed from JSON
 * and passable as a Parcelable. writeToParcel and createFromParcel use the same field order: two
 * strings, then the Int.
 */
package com.bralelio.userapi.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * code has no default value, so the adapter treats it as required.
 */
@JsonClass(generateAdapter = true)
class RegisterResponse(
	@Json(name = "message")
	val message: String? = null,
	@Json(name = "status")
	val status: String? = null,
	@Json(name = "code")
	val code: Int
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(message)
		dest.writeString(status)
		dest.writeInt(code)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RegisterResponse> = object : Parcelable.Creator<RegisterResponse> {
			override fun createFromParcel(source: Parcel): RegisterResponse {
				return RegisterResponse(
					source.readString(),
					source.readString(),
					source.readInt()
				)
			}

			override fun newArray(size: Int): Array<RegisterResponse?> {
				return arrayOfNulls(size)
			}
		}
	}
}
