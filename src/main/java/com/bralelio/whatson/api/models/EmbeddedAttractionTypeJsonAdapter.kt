/*
 * Converts EmbeddedAttractionType to and from JSON with Moshi's streaming API. It uses a String
 * adapter for "value" and a parameterized ArrayList<InflatedAttractionIcon> adapter for
 * "field_attraction_category_icon". fromJson and toJson delegate to readEmbeddedAttractionType and
 * writeEmbeddedAttractionType. Keys missing from the JSON fall back to the constructor defaults,
 * but a key given as JSON null still throws.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EmbeddedAttractionTypeJsonAdapter(moshi: Moshi) : JsonAdapter<EmbeddedAttractionType>() {

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "value")
    /**
     * Types.newParameterizedType builds the full ArrayList-of-InflatedAttractionIcon type, so
     * Moshi resolves an element adapter for the icons instead of a raw list adapter.
     */
    private val arrayListOfInflatedAttractionIconAdapter: JsonAdapter<ArrayList<InflatedAttractionIcon>> =
        moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, InflatedAttractionIcon::class.java),
            setOf(),
            "icon"
        )

    // region JsonAdapter Implementation

    override fun fromJson(reader: JsonReader): EmbeddedAttractionType? {
        return readEmbeddedAttractionType(reader)
    }

    override fun toJson(writer: JsonWriter, value: EmbeddedAttractionType?) {
        writeEmbeddedAttractionType(writer, value)
    }

    override fun toString(): String = "GeneratedJsonAdapter(EmbeddedAttractionType)"

    // endregion

    // region JsonAdapter Functions

    private val options: JsonReader.Options = JsonReader.Options.of("value", "field_attraction_category_icon")

    fun readEmbeddedAttractionType(reader: JsonReader): EmbeddedAttractionType {
        var value: String? = null
        var icons: ArrayList<InflatedAttractionIcon>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch indices follow the order of options: 0 is "value", 1 is
            // "field_attraction_category_icon", and -1 is an unknown key that is skipped along
            // with its value.
            when (reader.selectName(options)) {
                0 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonDataException("Non-null value 'value_' was null at " + reader.path)
                    }
                }
                1 -> {
                    // A key that is present with a null list throws here, so only a key that is
                    // absent reaches the default below.
                    icons = arrayListOfInflatedAttractionIconAdapter.fromJson(reader)
                    if (icons == null) {
                        throw JsonDataException("Non-null value 'icon' was null at " + reader.path)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A default-constructed instance supplies the fallbacks for absent keys. For example, {}
        // yields value "" and an empty icon list.
        val defaults = EmbeddedAttractionType()

        return EmbeddedAttractionType(
            value ?: defaults.value,
            icons ?: defaults.icon
        )
    }

    fun writeEmbeddedAttractionType(writer: JsonWriter, type: EmbeddedAttractionType?) {
        // Null input throws instead of writing JSON null, so nullable values need the nullSafe()
        // wrapper.
        if (type == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("value")
        stringAdapter.toJson(writer, type.value)

        // Both keys are always written, and an empty icon list is written as [].
        writer.name("field_attraction_category_icon")
        arrayListOfInflatedAttractionIconAdapter.toJson(writer, type.icon)

        writer.endObject()
    }

    // endregion

}
