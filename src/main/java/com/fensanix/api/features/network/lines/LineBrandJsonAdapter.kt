/*
 * Converts LineBrand to and from JSON with Moshi. Each JSON key is matched against a fixed option
 * list and sent to a typed sub-adapter. A bit mask records which defaulted constructor parameters
 * were present. When _links is absent, the object is built through the reflective defaults
 * constructor so that LineBrandLinks() fills in.
 */
package com.fensanix.api.features.network.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LineBrandJsonAdapter(moshi: Moshi) : JsonAdapter<LineBrand>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "display", "_links")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "display")
    private val lineBrandLinksAdapter: JsonAdapter<LineBrandLinks> = moshi.adapter(LineBrandLinks::class.java, emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<LineBrand>? = null

    override fun fromJson(reader: JsonReader): LineBrand {
        var name: String? = null
        var display: String? = null
        var links: LineBrandLinks? = null

        // All bits start set, meaning "use the default". Clearing bit 2 (value 4) records that
        // _links was read, which gives -1 and -5 = -5.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, so extra fields from the server do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for name throws here. An absent name is caught later
                    // by missingProperty.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    // Both an absent display and a null display leave it null.
                    display = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    links = lineBrandLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                    mask = mask and -5
                }
            }
        }
        reader.endObject()

        // -5 means every parameter that has a default was supplied, so the plain constructor can
        // be used.
        if (mask == -5) {
            return LineBrand(
                name ?: throw Util.missingProperty("name", "name", reader),
                display,
                links!!
            )
        } else {
            // The reflective constructor lookup is cached. If two threads race, each may look it
            // up once, and both results work.
            val localConstructor: Constructor<LineBrand> = this.constructorRef ?: LineBrand::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                LineBrandLinks::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // When links is null, its mask bit is still set, so the synthetic constructor
            // substitutes the default LineBrandLinks().
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                display,
                links,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LineBrand?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("display")
        nullableStringAdapter.toJson(writer, value.display)

        writer.name("_links")
        lineBrandLinksAdapter.toJson(writer, value.links)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LineBrand")
        append(')')
    }
}
