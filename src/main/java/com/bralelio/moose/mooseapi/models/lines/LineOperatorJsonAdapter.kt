/*
 * Converts a line operator between a JSON object and LineOperator in both directions. Keys are
 * matched by their position in one options list, so selectName returns 0 for "id", 1 for "code"
 * and 2 for "name". Reading stores each value in a local and builds the object only after the
 * closing brace, so the order of keys in the JSON does not matter.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LineOperatorJsonAdapter(moshi: Moshi) : JsonAdapter<LineOperator>() {

    /**
     * The index of each name here is what the when branches in fromJson switch on, so reordering
     * this list means reordering those branches too.
     */
    private val options = JsonReader.Options.of("id", "code", "name")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader) = with(reader) {
        var id: String? = null
        var code: String? = null
        var name: String? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // id is the only field with no null check, so it stays null whether it is absent
                // or sent as null.
                0 -> id = nullableStringAdapter.fromJson(this)
                1 -> code = stringAdapter.fromJson(this)
                        ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                2 -> name = stringAdapter.fromJson(this)
                        ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it
                    skipName()
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // unknown keys do not fail the read.
                    skipValue()
                }
            }
        }
        endObject()
        // A repeated key keeps its last value. {"code":"A"} with no name passes the loop and fails
        // here with the missing-property error, not the null-value one.
        LineOperator(
                id,
                code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
                name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: LineOperator?): Unit = with(writer) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("id")
        nullableStringAdapter.toJson(this, value.id)

        name("code")
        stringAdapter.toJson(this, value.code)

        name("name")
        stringAdapter.toJson(this, value.name)

        endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LineOperator)"
}
