/*
 * Reads and writes BooleanValue as a JSON object whose only recognised key is value, using Moshi's
 * Boolean adapter for the field itself. Unknown keys are skipped while reading, and the key value
 * must be present and non-null.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BooleanValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BooleanValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "value")

    override fun fromJson(reader: JsonReader): BooleanValue {
        return readBooleanValue(reader)
    }

    override fun toJson(writer: JsonWriter, value: BooleanValue?) {
        writeBooleanValue(writer, value)
    }

    fun readBooleanValue(reader: JsonReader): BooleanValue {
        // Stays null until the value key is read, which lets the check after the loop detect a
        // missing key; if the key repeats, the last one wins.
        var value_: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value_ = booleanAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} fails here with a missing-property error, while {"value": null} fails earlier, inside
        // the loop.
        return BooleanValue(
          value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
        )
    }

    /**
     * A null BooleanValue throws rather than being written as JSON null.
     */
    fun writeBooleanValue(writer: JsonWriter, value: BooleanValue?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        booleanAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BooleanValue)"
    }
}
