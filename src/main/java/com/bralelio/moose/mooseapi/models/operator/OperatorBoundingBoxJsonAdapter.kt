/*
 * Converts OperatorBoundingBox to and from a JSON object with the keys top, left, bottom and
 * right. fromJson and toJson hand off to the reader and writer extension functions, which share
 * the options table and the double adapter built once in the constructor. Reading fills any
 * missing key from a default box, while writing emits all four keys in a fixed order.
 */
package com.bralelio.moose.mooseapi.models.operator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OperatorBoundingBoxJsonAdapter(moshi: Moshi) : JsonAdapter<OperatorBoundingBox>() {
    /**
     * Positions in this list are the indices selectName returns, so they must stay in step with
     * branches 0 to 3 in readOperatorBoundingBox.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("top", "left", "bottom", "right")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
            "top")

    override fun fromJson(reader: JsonReader): OperatorBoundingBox {
        return reader.readOperatorBoundingBox()
    }

    override fun toJson(writer: JsonWriter, value: OperatorBoundingBox?) {
        writer.writeOperatorBoundingBox(value)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(OperatorBoundingBox)"
    }

    /**
     * Any key absent from the JSON takes its value from noneException, so {"top": 1.5} yields top
     * 1.5 and 0.0 for the other three sides; if a key repeats, its last value wins.
     */
    fun JsonReader.readOperatorBoundingBox(noneException: OperatorBoundingBox = OperatorBoundingBox()): OperatorBoundingBox {
        var top: Double? = null
        var left: Double? = null
        var bottom: Double? = null
        var right: Double? = null
        this.beginObject()
        while (this.hasNext()) {
            when (this.selectName(options)) {
                // An explicit JSON null is rejected here, whereas a missing key falls back to the
                // default.
                0 -> top = doubleAdapter.fromJson(this) ?: throw com.squareup.moshi.JsonDataException(
                        "Non-null value 'top' was null at ${this.path}")
                1 -> left = doubleAdapter.fromJson(this) ?: throw com.squareup.moshi.JsonDataException(
                        "Non-null value 'left' was null at ${this.path}")
                2 -> bottom = doubleAdapter.fromJson(this) ?: throw com.squareup.moshi.JsonDataException(
                        "Non-null value 'bottom' was null at ${this.path}")
                3 -> right = doubleAdapter.fromJson(this) ?: throw com.squareup.moshi.JsonDataException(
                        "Non-null value 'right' was null at ${this.path}")
                -1 -> {
                    // Unknown keys are consumed along with their values so the loop can move on to
                    // the next name.
                    this.skipName()
                    this.skipValue()
                }
            }
        }
        this.endObject()
        return OperatorBoundingBox(top ?: noneException.top, left ?: noneException.left,
                bottom ?: noneException.bottom, right ?: noneException.right)
    }

    fun JsonWriter.writeOperatorBoundingBox(value: OperatorBoundingBox?) {
        if (value == null)
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");

        this.beginObject()
        this.name("top")
        doubleAdapter.toJson(this, value.top)
        this.name("left")
        doubleAdapter.toJson(this, value.left)
        this.name("bottom")
        doubleAdapter.toJson(this, value.bottom)
        this.name("right")
        doubleAdapter.toJson(this, value.right)
        this.endObject()
    }
}
