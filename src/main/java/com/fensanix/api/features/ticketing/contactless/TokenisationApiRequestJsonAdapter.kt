/*
 * Converts TokenisationApiRequest to and from JSON with Moshi. It maps each JSON key to a property
 * through per-type delegate adapters, which are built once from the Moshi instance. fromJson reads
 * keys in any order into local nullable variables, then checks the required ones while building
 * the object. toJson writes all four keys in a fixed order. DateTime and
 * TokenisationApiResponseLinks values are handled by whatever adapters Moshi has registered for
 * those types.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class TokenisationApiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TokenisationApiRequest>() {
    /**
     * Key order fixes the indexes that selectName returns, so the when branches 0 to 3 must stay
     * in this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "expires_at",
            "funding_source_token", "_links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
            "exiresAt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "token")

    private val tokenisationApiResponseLinksAdapter: JsonAdapter<TokenisationApiResponseLinks> =
            moshi.adapter(TokenisationApiResponseLinks::class.java, emptySet(), "_links")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TokenisationApiRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenisationApiRequest {
        var id: String? = null
        var exiresAt: DateTime? = null
        var token: String? = null
        var _links: TokenisationApiResponseLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for id, expires_at or _links throws unexpectedNull, while a
            // null funding_source_token is kept as null.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> exiresAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exiresAt", "expires_at", reader)
                2 -> token = nullableStringAdapter.fromJson(reader)
                3 -> _links = tokenisationApiResponseLinksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("_links", "_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent id or expires_at throws missingProperty, an absent _links falls back to an
        // empty links object, and an absent token stays null.
        return TokenisationApiRequest(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                exiresAt = exiresAt ?: throw Util.missingProperty("exiresAt", "expires_at", reader),
                token = token,
                _links = _links ?: TokenisationApiResponseLinks()
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenisationApiRequest?) {
        if (value_ == null) {
            // toJson does not accept a null object; callers that need to write null must use the
            // nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("expires_at")
        dateTimeAdapter.toJson(writer, value_.exiresAt)
        writer.name("funding_source_token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("_links")
        tokenisationApiResponseLinksAdapter.toJson(writer, value_._links)
        writer.endObject()
    }

}
