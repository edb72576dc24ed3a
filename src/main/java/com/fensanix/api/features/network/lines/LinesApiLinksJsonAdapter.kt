/*
 * Reads and writes LinesApiLinks as a JSON object with the keys "future", "past" and "self". One
 * nullable LinesDateLink adapter serves both date links, and a separate Link adapter serves self;
 * both are created from the Moshi instance at construction. fromJson builds the object from the
 * two date links first and sets self afterwards. toJson writes all three keys on every call,
 * including null date links.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinesApiLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinesApiLinks>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("future", "past", "self")
    private val nullableLinesDateLinkAdapter: JsonAdapter<LinesDateLink?> =
        moshi.adapter(LinesDateLink::class.java, emptySet(), "future")
    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(Link::class.java, emptySet(), "self")

    override fun toString(): String {
        // The capacity of 35 is the exact length of the result: 21 characters for the prefix, 13
        // for "LinesApiLinks" and 1 for the bracket.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("LinesApiLinks").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): LinesApiLinks {
        reader.beginObject()
        var future: LinesDateLink? = null
        var past: LinesDateLink? = null
        var self: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // future and past end up null whether the key is absent or holds JSON null,
                // whereas self throws on an explicit null.
                0 -> future = nullableLinesDateLinkAdapter.fromJson(reader)
                1 -> past = nullableLinesDateLinkAdapter.fromJson(reader)
                2 -> self = linkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("self", "self", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val linksApiLinks = LinesApiLinks(
            future = future,
            past = past
        )
        // self is assigned after construction, so a missing key leaves the constructor's default.
        linksApiLinks.self = self ?: linksApiLinks.self
        return linksApiLinks
    }

    override fun toJson(writer: JsonWriter, value: LinesApiLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("future")
        nullableLinesDateLinkAdapter.toJson(writer, value.future)
        writer.name("past")
        nullableLinesDateLinkAdapter.toJson(writer, value.past)
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.endObject()
    }
}
