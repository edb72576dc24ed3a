/*
 * Converts WhatsOnUri to and from JSON objects with keys "uri" and "title" through one String
 * adapter, tracking in a bit mask which defaulted field was present to choose a constructor.
 */
package com.fensanix.api.features.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhatsOnUriJsonAdapter(moshi: Moshi) : JsonAdapter<WhatsOnUri>() {
    /**
     * Key order fixes the indices selectName returns: 0 for "uri", 1 for "title".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uri")

    @Volatile
    private var constructorRef: Constructor<WhatsOnUri>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("WhatsOnUri").append(')')
    }

    override fun fromJson(reader: JsonReader): WhatsOnUri {
        var uri: String? = null
        var title: String? = null
        reader.beginObject()
        // All bits set means every defaultable parameter keeps its default; bit 1 (value 2)
        // belongs to title.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri",
                        reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    // Clearing bit 1 marks title as supplied, leaving mask0 at 0xfffffffd, which
                    // is -3.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // The plain constructor is used only when title was read, so the cast cannot fail.
        if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return WhatsOnUri(
                uri= uri ?: throw Util.missingProperty("uri", "uri", reader),
                title = title as String
            )
        }
        // Otherwise the synthetic constructor taking the mask is looked up once and cached;
        // {"uri":"a"} keeps mask0 at -1, so title becomes "".
        val constructor = this.constructorRef ?:
        WhatsOnUri::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return constructor.newInstance(
            uri ?: throw Util.missingProperty("uri", "uri", reader),
            title,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: WhatsOnUri?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uri")
        stringAdapter.toJson(writer, value_.uri)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
