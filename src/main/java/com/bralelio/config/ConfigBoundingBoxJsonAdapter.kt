/*
 * Converts ConfigBoundingBox to and from a JSON object with four float keys: left, top, right and
 * bottom. While reading, each value goes through Moshi's primitive float adapter into a nullable
 * local. Unknown keys are skipped, and the object is built only after endObject, once all four
 * values are known. Writing always emits the four keys in a fixed order, whatever order the input
 * had.
 */
package com.bralelio.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigBoundingBoxJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigBoundingBox>() {
    /**
     * The option indices 0 to 3 must match the branches of the when below, so renaming or
     * reordering an entry here means updating both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right",
            "bottom")

    /**
     * A single primitive float adapter serves all four edges. The "left" argument is only the
     * label Moshi gives this adapter.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "left")

    override fun fromJson(reader: JsonReader): ConfigBoundingBox {
        var left: Float? = null
        var top: Float? = null
        var right: Float? = null
        var bottom: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value. For
            // example, {"left":1,"left":2} gives left = 2. A null value for any edge throws at
            // once.
            when (reader.selectName(options)) {
                0 -> left = floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'left' was null at ${reader.path}")
                1 -> top = floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'top' was null at ${reader.path}")
                2 -> right = floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'right' was null at ${reader.path}")
                3 -> bottom = floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'bottom' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the unknown value keeps the reader in step with the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four edges are required. If even one is missing, for example
        // {"left":0,"top":0,"right":1}, the call throws for "bottom" and no object is made.
        return ConfigBoundingBox(
                left = left ?: throw JsonDataException("Required property 'left' missing at ${reader.path}"),
                top = top ?: throw JsonDataException("Required property 'top' missing at ${reader.path}"),
                right = right ?: throw JsonDataException("Required property 'right' missing at ${reader.path}"),
                bottom = bottom ?: throw JsonDataException("Required property 'bottom' missing at ${reader.path}")
        )
    }

    /**
     * The output is always the same four keys, each written as a float.
     */
    override fun toJson(writer: JsonWriter, value: ConfigBoundingBox?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        floatAdapter.toJson(writer, value.left)
        writer.name("top")
        floatAdapter.toJson(writer, value.top)
        writer.name("right")
        floatAdapter.toJson(writer, value.right)
        writer.name("bottom")
        floatAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConfigBoundingBox)"
}
