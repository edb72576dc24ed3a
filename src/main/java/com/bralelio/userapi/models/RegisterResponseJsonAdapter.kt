/*
 * Reads and writes RegisterResponse as a JSON object with the keys message, status and code.
 * Reading matches keys by their index in options and skips unknown keys. It then requires code: a
 * missing or null code throws JsonDataException, while missing strings fall back to null. Writing
 * emits all three keys and rejects a null value.
 */
package com.bralelio.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegisterResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RegisterResponse>() {
	private val options: JsonReader.Options = JsonReader.Options.of("message", "status", "code")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "message")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
			emptySet(), "code")

	override fun toString(): String = "GeneratedJsonAdapter(RegisterResponse)"

	override fun fromJson(reader: JsonReader): RegisterResponse = reader.readRegisterResponse()

	override fun toJson(writer: JsonWriter, value: RegisterResponse?) = writer.writeRegisterResponse(value)

	fun JsonReader.readRegisterResponse(): RegisterResponse {
		var message: String? = null
		var messageSet: Boolean = false
		var status: String? = null
		var statusSet: Boolean = false
		var code: Int? = null
		beginObject()
		while (hasNext()) {
			when (selectName(options)) {
				0 -> {
					message = nullableStringAdapter.fromJson(this)
					messageSet = true
				}
				1 -> {
					status = nullableStringAdapter.fromJson(this)
					statusSet = true
				}
				// A JSON null for code fails here and reports the reader path. An absent code is
				// caught after endObject instead.
				2 -> code = intAdapter.fromJson(this) ?:
						throw JsonDataException("Non-null value 'code' was null at ${getPath()}")
				-1 -> {
					// Unknown name, skip it.
					skipName()
					skipValue()
				}
			}
		}
		endObject()
		// This instance exists only to read the string defaults. Because the constructor needs
		// code, this line also checks that code was present. For example, {"status":"ok"} throws
		// here.
		val result = RegisterResponse(code = code ?: throw JsonDataException("Required property 'code' missing at ${getPath()}"))
		return RegisterResponse(if (messageSet) message else result.message,
				if (statusSet) status else result.status,
				code)
	}

	fun JsonWriter.writeRegisterResponse(value: RegisterResponse?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}

		beginObject()
		name("message")
		nullableStringAdapter.toJson(this, value.message)
		name("status")
		nullableStringAdapter.toJson(this, value.status)
		name("code")
		intAdapter.toJson(this, value.code)
		endObject()
	}
}
