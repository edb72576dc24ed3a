/*
 * Converts VerificationRequirementLinks to and from a JSON object whose only recognised key is
 * "self", and hands the nested value to the Moshi adapter for Link. fromJson and toJson simply
 * forward to readLinks and writeLinks. Both of those use the options table and the link adapter,
 * which are built once in the constructor. Reading rejects an explicit null for "self", skips
 * unknown keys, and takes self from a default-constructed instance when the key is absent.
 */
package com.bralelio.puffin.mobileticketingapi.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

/**
 * A JSON adapter for the verification requirement links
 */
internal class VerificationRequirementLinksJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationRequirementLinks>() {

    /**
     * selectName returns 0 when the next key is "self" and -1 for any other key.
     */
    private val options = JsonReader.Options.of("self")
    private val linkAdapter = moshi.adapter<Link>(Link::class.java, emptySet(), "self")

    override fun toString() = "GeneratedJsonAdapter(VerificationRequirementLinks)"

    /**
     * Consumes exactly one JSON object, so the reader must be positioned at its opening brace.
     */
    internal fun readLinks(reader: JsonReader): VerificationRequirementLinks {
        var _self: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _self = linkAdapter.fromJson(reader)
                    // A "self" that is present but null fails here instead of falling through to
                    // the default, so only a missing key gets the default.
                    if (_self == null) {
                        throw JsonDataException("Non-null value 'self' was null at " + reader.path)
                    }
                }
                -1 -> {
                    // Both the unknown name and its whole value, including any nested object or
                    // array, are consumed so the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Built only to supply its self value when the key never appeared.
        val defaultLinks = VerificationRequirementLinks()

        return VerificationRequirementLinks(
                self = _self ?: defaultLinks.self
        )
    }

    internal fun writeLinks(writer: JsonWriter, links: VerificationRequirementLinks?) {
        // Null is refused here, so a caller that needs to write null must wrap this adapter with
        // nullSafe.
        if (links == null)
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, links.self)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader) = readLinks(reader)

    override fun toJson(writer: JsonWriter, value: VerificationRequirementLinks?) {
        writeLinks(writer, value)
    }
}
