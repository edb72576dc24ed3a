/*
 * Reads and writes a LineBrand as a JSON object with the keys name, display and _links, handing
 * each value to an adapter taken from the Moshi instance. Reading walks the object once, matching
 * keys by their position in the options list and skipping unknown keys. The name must be present
 * and non-null. The _links value may be absent but not null, and display may be null or absent.
 * Writing always emits all three keys, including a null display.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LineBrandJsonAdapter(moshi: Moshi) : JsonAdapter<LineBrand>() {
    /**
     * selectName returns 0, 1 or 2 in the order of these names, and -1 for any other key.
     */
    private val options = JsonReader.Options.of("name", "display", "_links")

    private val stringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "name")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "display")

    private val lineBrandLinksAdapter = moshi.adapter<LineBrandLinks>(LineBrandLinks::class.java, kotlin.collections.emptySet(), "links")

    override fun toString(): String = "GeneratedJsonAdapter(LineBrand)"

    override fun fromJson(reader: JsonReader): LineBrand {
        var name: String? = null
        var display: String? = null
        var links: LineBrandLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                1 -> display = nullableStringAdapter.fromJson(reader)
                2 -> links = lineBrandLinksAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing name can only be detected after every key has been read.
        if (name == null) {
            throw JsonDataException("Required property 'name' missing at ${reader.path}")
        }
        // Instance carrying the constructor's default values for absent properties
        val defaults = LineBrand(name, display)
        // An absent display stays null either way, while an absent _links falls back to the
        // constructor's default empty LineBrandLinks.
        return LineBrand(
                name,
                display ?: defaults.brandDisplay,
                links ?: defaults.brandLinks,
        )
    }

    override fun toJson(writer: JsonWriter, value: LineBrand?) {
        // A null value is accepted only through a nullSafe wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.brandName)
        writer.name("display")
        nullableStringAdapter.toJson(writer, value.brandDisplay)
        writer.name("_links")
        lineBrandLinksAdapter.toJson(writer, value.brandLinks)
        writer.endObject()
    }
}
