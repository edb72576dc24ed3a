/*
 * Reads and writes LoginResponse as a JSON object with six snake_case keys that match the model's
 * @Json names. Reading walks the object once and matches each key to its index in options. It then
 * builds the result so that an absent key falls back to the constructor default, while a key that
 * is present with a null value keeps that null. Writing emits all six keys, nulls included, and
 * rejects a null LoginResponse.
 */
package com.bralelio.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<LoginResponse>() {
	/**
	 * selectName returns an index into this list, and the when branches below depend on that
	 * index. Reordering these names would assign values to the wrong fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("access_token",
			"expires_in",
			"token_type",
			"scope",
			"refresh_token",
			"sub")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "accessToken")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
			emptySet(), "expiresIn")

	override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"

	override fun fromJson(reader: JsonReader): LoginResponse = reader.readLoginResponse()

	override fun toJson(writer: JsonWriter, value: LoginResponse?) = writer.writeLoginResponse(value)
	fun JsonReader.readLoginResponse(): LoginResponse {
		var accessToken: String? = null
		var accessTokenSet: Boolean = false
		var expiresIn: Int? = null
		var tokenType: String? = null
		var tokenTypeSet: Boolean = false
		var scope: String? = null
		var scopeSet: Boolean = false
		var refreshToken: String? = null
		var refreshTokenSet: Boolean = false
		var userId: String? = null
		var userIdSet: Boolean = false
		beginObject()
		while (hasNext()) {
			when (selectName(options)) {
				0 -> {
					accessToken = nullableStringAdapter.fromJson(this)
					accessTokenSet = true
				}
				1 -> {
					// expires_in may be missing, but it may not be null. A JSON null throws at
					// this point. A missing key leaves expiresIn null, and the result then falls
					// back to the default of 0.
					expiresIn = intAdapter.fromJson(this) ?:
							throw JsonDataException("Non-null value 'expiresIn' was null at ${getPath()}")
				}
				2 -> {
					tokenType = nullableStringAdapter.fromJson(this)
					tokenTypeSet = true
				}
				3 -> {
					scope = nullableStringAdapter.fromJson(this)
					scopeSet = true
				}
				4 -> {
					refreshToken = nullableStringAdapter.fromJson(this)
					refreshTokenSet = true
				}
				5 -> {
					userId = nullableStringAdapter.fromJson(this)
					userIdSet = true
				}
				-1 -> {
					// Unknown name, skip it.
					skipName()
					// Keys outside options are consumed and dropped, so extra fields in the reply
					// do not fail the parse.
					skipValue()
				}
			}
		}
		endObject()
		// The default-built instance supplies fallback values. Each Set flag tells an absent key,
		// which takes the default, from an explicit null, which is kept. For example,
		// {"expires_in":3600} yields expiresIn 3600 and every string field null.
		val result = LoginResponse()
		return LoginResponse(if (accessTokenSet) accessToken else result.accessToken,
				expiresIn ?: result.expiresIn,
				if (tokenTypeSet) tokenType else result.tokenType,
				if (scopeSet) scope else result.scope,
				if (refreshTokenSet) refreshToken else result.refreshToken,
				if (userIdSet) userId else result.userId)
	}

	fun JsonWriter.writeLoginResponse(value: LoginResponse?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}

		beginObject()
		name("access_token")
		nullableStringAdapter.toJson(this, value.accessToken)
		name("expires_in")
		intAdapter.toJson(this, value.expiresIn)
		name("token_type")
		nullableStringAdapter.toJson(this, value.tokenType)
		name("scope")
		nullableStringAdapter.toJson(this, value.scope)
		name("refresh_token")
		nullableStringAdapter.toJson(this, value.refreshToken)
		name("sub")
		nullableStringAdapter.toJson(this, value.userId)
		endObject()
	}
}
