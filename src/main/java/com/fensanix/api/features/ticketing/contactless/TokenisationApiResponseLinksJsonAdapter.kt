/*
 * Converts TokenisationApiResponseLinks to and from JSON with Moshi, delegating each Link value to
 * a Link adapter taken from the Moshi instance. fromJson collects the self and tokenise_card keys
 * in any order, skipping unknown keys, then builds the object. toJson always writes both keys.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenisationApiResponseLinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<TokenisationApiResponseLinks>() {
    /**
     * Index 0 is self and index 1 is tokenise_card; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "tokenise_card")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
            "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
            emptySet(), "tokenise")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TokenisationApiResponseLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenisationApiResponseLinks {
        var self: Link? = null
        var tokenise: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for self throws unexpectedNull, but a null tokenise_card is accepted.
            when (reader.selectName(options)) {
                0 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
                        "self", reader)
                1 -> tokenise = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unlike a null, an absent self is not an error: it becomes Link(""), matching the
        // constructor default.
        return TokenisationApiResponseLinks(
                self = self ?: Link(""),
                tokenise = tokenise
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenisationApiResponseLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.name("tokenise_card")
        nullableLinkAdapter.toJson(writer, value_.tokenise)
        writer.endObject()
    }
}
