/*
 * Converts Journey to and from JSON using the _embedded and _links keys, handing each section to
 * its nested adapter. Only the presence of _embedded is tracked, because embeds has a default and
 * links does not. Writing always emits both keys.
 */
package com.fensanix.api.features.network.linejourney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JourneyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Journey>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "_links")

    private val nullableJourneyEmbedsAdapter: JsonAdapter<JourneyEmbeds?> =
        moshi.adapter(JourneyEmbeds::class.java, emptySet(), "embeds")

    private val nullableJourneyLinksAdapter: JsonAdapter<JourneyLinks?> =
        moshi.adapter(JourneyLinks::class.java, emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<Journey>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Journey").append(')')
    }

    override fun fromJson(reader: JsonReader): Journey {
        var embeds: JourneyEmbeds? = null
        var links: JourneyLinks? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    embeds = nullableJourneyEmbedsAdapter.fromJson(reader)
                    // Clearing bit 0 records that _embedded was present, even as null, so the
                    // parsed value is kept instead of the default JourneyEmbeds().
                    mask0 = 0xfffffffe.toInt()
                }
                1 -> {
                    // Links has no default, so it takes no mask bit, and when _links is absent it
                    // stays null.
                    links = nullableJourneyLinksAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffe.toInt()) {
            Journey(
                embeds,
                links
            )
        } else {
            // The default-filling constructor is looked up once and cached in constructorRef for
            // later reads.
            val localConstructor: Constructor<Journey> = constructorRef ?:
                Journey::class.java.getDeclaredConstructor(JourneyEmbeds::class.java,
                    JourneyLinks::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                embeds,
                links,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Journey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_embedded")
        nullableJourneyEmbedsAdapter.toJson(writer, value_.embeds)
        writer.name("_links")
        nullableJourneyLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
