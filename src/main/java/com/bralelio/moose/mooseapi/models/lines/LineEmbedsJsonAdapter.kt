/*
 * Converts LineEmbeds to and from a JSON object with the keys "transmodel:operator" and "brand",
 * passing each value to a Moshi adapter for LineOperator or LineBrand. fromJson and toJson only
 * hand off to readEmbeds and writeEmbeds. While reading, a flag per field records whether its key
 * appeared, and a missing key leaves the LineEmbeds() default in place.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Fields missing from the JSON fall back to the defaults of LineEmbeds()
class LineEmbedsJsonAdapter(moshi: Moshi): JsonAdapter<LineEmbeds>() {
    override fun fromJson(reader: JsonReader): LineEmbeds? {
        return readEmbeds(reader)
    }

    override fun toJson(writer: JsonWriter, value: LineEmbeds?) {
        writeEmbeds(writer, value)
    }

    fun readEmbeds(reader: JsonReader): LineEmbeds {
        // The index of each name here is the number selectName returns, so 0 is the operator and 1
        // is the brand; reordering these strings without the when branches would swap the fields.
        val options = JsonReader.Options.of("transmodel:operator", "brand")

        var lineOperator: LineOperator? = LineEmbeds().operator
        var completedOperator = false

        var brand: LineBrand? = LineEmbeds().brand
        var completedBrand = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is kept as null and still sets the flag, so an explicit null
                    // replaces the default rather than falling back to it.
                    lineOperator = lineOperatorAdapter.fromJson(reader)
                    completedOperator = true
                }

                1 -> {
                    brand = lineBrandAdapter.fromJson(reader)
                    completedBrand = true
                }

                else -> {
                    // selectName returns -1 for an unknown name without consuming it, so skipName
                    // must run before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For the input {"brand":{…}} the result has the parsed brand and the operator from
        // LineEmbeds().
        return LineEmbeds(
            when(completedOperator) {
                true -> lineOperator
                false -> LineEmbeds().operator
            },
            when(completedBrand) {
                true -> brand
                false -> LineEmbeds().brand
            }
        )
    }

    fun writeEmbeds(writer: JsonWriter, value: LineEmbeds?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both names are always written, and a null operator or brand is passed to its nested
        // adapter.
        writer.beginObject()

        writer.name("transmodel:operator")
        lineOperatorAdapter.toJson(writer, value.operator)

        writer.name("brand")
        lineBrandAdapter.toJson(writer, value.brand)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LineEmbeds)"
    }

    private val lineOperatorAdapter: JsonAdapter<LineOperator?> = moshi.adapter(LineOperator::class.java, setOf(), "operator")
    private val lineBrandAdapter: JsonAdapter<LineBrand?> = moshi.adapter(LineBrand::class.java, setOf(), "brand")
}
