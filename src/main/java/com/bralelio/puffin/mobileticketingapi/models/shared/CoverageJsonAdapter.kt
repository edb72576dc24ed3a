/*
 * Converts Coverage to and from JSON objects by hand, matching key names against a fixed options
 * table and handing each value to a String or Colours adapter taken from the Moshi instance at
 * construction. Reading collects fields into local nullable variables and builds the object only
 * after the closing brace is consumed. Writing emits both keys in a fixed order.
 */
package com.bralelio.puffin.mobileticketingapi.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Colours

class CoverageJsonAdapter(moshi: Moshi) : JsonAdapter<Coverage>() {
    /**
     * The order here fixes the indexes used in readCoverage: 0 is name, 1 is colors.
     */
    private val options = JsonReader.Options.of("name", "colors")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val coloursAdapter = moshi.adapter<Colours>(Colours::class.java, emptySet(), "colors")

    override fun fromJson(reader: JsonReader): Coverage = readCoverage(reader)

    /**
     * Writes both keys every time, so a Coverage read without colors is written back with its
     * default colours spelled out.
     */
    override fun toJson(writer: JsonWriter, value: Coverage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("colors")
        coloursAdapter.toJson(writer, value.colors)
        writer.endObject()
    }

    fun readCoverage(reader: JsonReader): Coverage {
        var name: String? = null
        var colours: Colours? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index, or -1 for an unknown key; unknown keys and their
            // values are skipped so extra fields do not fail parsing.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}"
                    )
                }
                1 -> {
                    colours = coloursAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'colors' was null at ${reader.path}"
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Instance carrying the default values for properties missing from the JSON
        val default = Coverage(
            name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
        )
        // A present but null name or colors has already thrown inside the loop, so only an absent
        // colors key reaches the fallback; for example, {"name":"Zone 1"} yields the default
        // colours.
        return Coverage(
            name = name,
            colors = colours ?: default.colors
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(Coverage)"
}
