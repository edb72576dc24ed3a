/*
 * Reads and writes the TermsVersionLinks JSON object, whose only recognized key is "accept", and
 * passes the Link body to Moshi's Link adapter. The "_links" value of a TermsVersion has this
 * shape.
 */
package com.bralelio.termsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

/**
 * The Moshi Generated code for the TermsVersionLinks Kotlin Object
 */

class TermsVersionLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsVersionLinks>() {
    /**
     * Index 0 in readTermsVersionLinks refers to "accept".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accept")

    private val linkAdapter: JsonAdapter<Link> =
            moshi.adapter(Link::class.java, emptySet(), "acceptLink")

    override fun fromJson(reader: JsonReader): TermsVersionLinks = readTermsVersionLinks(reader)

    override fun toJson(writer: JsonWriter, value: TermsVersionLinks?) {
        writeTermsVersionLinks(writer, value)
    }

    fun readTermsVersionLinks(reader: JsonReader): TermsVersionLinks {
        var acceptLink: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for "accept" throws, while an absent key keeps acceptLink null
                // so the default applies.
                0 -> acceptLink = linkAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'acceptLink' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole entry, so link keys other than "accept" are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} yields a TermsVersionLinks whose acceptLink is the constructor default.
        val defaultValue = TermsVersionLinks()
        return TermsVersionLinks(
                acceptLink = acceptLink ?: defaultValue.acceptLink)
    }

    fun writeTermsVersionLinks(writer: JsonWriter, value: TermsVersionLinks?) {
        if (value == null) {
            // Null is rejected; nullable values need nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accept")
        // Writes the "accept" key every time, even when acceptLink is the default.
        linkAdapter.toJson(writer, value.acceptLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TermsVersionLinks)"
}
