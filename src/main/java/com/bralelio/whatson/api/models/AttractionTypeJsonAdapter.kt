/*
 * Reads and writes an AttractionType as a JSON object with the keys "value" and
 * "field_attraction_category_icon", both handled by one shared String adapter. There is no default
 * to fall back on, so reading fails when either key is missing or null, while unknown keys are
 * skipped. Writing always emits both keys.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttractionTypeJsonAdapter(moshi: Moshi) : JsonAdapter<AttractionType>() {
    /**
     * Index 0 fills value_ and index 1 fills icon in readAttractionType, so this order must match
     * those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("value", "field_attraction_category_icon")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): AttractionType? {
        return readAttractionType(reader)
    }

    override fun toJson(writer: JsonWriter, value_: AttractionType?) {
        writeAttractionType(writer, value_)
    }

    fun readAttractionType(reader: JsonReader): AttractionType = reader.run {
        var value_: String? = null
        var icon: String? = null

        beginObject()

        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    value_ = stringAdapter.fromJson(this)
                    if (value_ == null) {
                        throw JsonDataException("Non-null value 'value_' was null at ${getPath()}")
                    }
                }
                1 -> {
                    icon = stringAdapter.fromJson(this)
                    if (icon == null) {
                        throw JsonDataException("Non-null value 'icon' was null at ${getPath()}")
                    }
                }
                -1 -> {
                    // A key outside options is discarded with its whole value, so extra fields in
                    // the JSON do not cause a failure.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        // A key that never appeared leaves its local null and fails here; for example
        // {"value":"x"} passes this check and then fails on icon below.
        if (value_ == null) {
            throw JsonDataException("Required property 'value_' missing at ${getPath()}")
        }

        if (icon == null) {
            throw JsonDataException("Required property 'icon' missing at ${getPath()}")
        }

        return AttractionType(
            value = value_,
            icon = icon
        )
    }

    /**
     * Callers who need to write a JSON null must wrap the adapter with nullSafe(), as the message
     * says.
     */
    fun writeAttractionType(writer: JsonWriter, value_: AttractionType?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()

        name("value")
        stringAdapter.toJson(this, value_.value)

        name("field_attraction_category_icon")
        stringAdapter.toJson(this, value_.icon)

        endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AttractionType)"
    }
}
