/*
 * Converts FundingSourceBody to and from a JSON object holding a single client_card_token string,
 * which maps to the token property. Unlike the other adapters, there is no default to fall back
 * on, so reading fails both when the key is absent and when its value is null.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class FundingSourceBodyJsonAdapter(moshi: Moshi): JsonAdapter<FundingSourceBody>() {
	private val options: JsonReader.Options = JsonReader.Options.of("client_card_token")
	private val stringAdapter: JsonAdapter<String> =
	    moshi.adapter(String::class.java, emptySet(), "token")

	override fun toString(): String = buildString(39) {
	    append("GeneratedJsonAdapter(").append("FundingSourceBody").append(')')
	}

	@Throws(IOException::class)
	override fun fromJson(reader: JsonReader): FundingSourceBody {
	    var token: String? = null
	    reader.beginObject()
	    while (reader.hasNext()) {
	        when (reader.selectName(options)) {
	            // A repeated key overwrites the earlier value, so the last occurrence wins, and
	            // unknown keys are skipped.
	            0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
	                "client_card_token", reader)
	            -1 -> {
	                // Unknown name, skip it.
	                reader.skipName()
	                reader.skipValue()
	            }
	        }
	    }
	    reader.endObject()
	    // token is still null here only when client_card_token never appeared, and that raises a
	    // missing-property error.
	    return FundingSourceBody(
	        token = token ?: throw Util.missingProperty("token", "client_card_token", reader)
	    )
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value: FundingSourceBody?) {
	    if (value == null) {
	        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	    }

	    writer.beginObject()
	    writer.name("client_card_token")
	    stringAdapter.toJson(writer, value.token)
	    writer.endObject()
	}
}
