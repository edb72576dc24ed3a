/*
 * Converts Operator to and from a JSON object with the keys id, code, name, boundingBox and
 * centre, and delegates the nested box and the GeoJSON Feature to adapters obtained from moshi.
 * Reading collects each known key into a local, skips unknown keys, and builds the result with any
 * missing key taken from a default Operator. Writing emits all five keys in a fixed order and
 * rejects a null Operator.
 */
package com.bralelio.moose.mooseapi.models.operator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import net.callumtaylor.geojson.Feature

class OperatorJsonAdapter(moshi: Moshi): JsonAdapter<Operator>() {
    /**
     * The index order here must stay in step with the numbered branches in readOperator.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name",
            "boundingBox", "centre")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    private val operatorBoundingBoxAdapter: JsonAdapter<OperatorBoundingBox> = moshi.adapter(
            OperatorBoundingBox::class.java, emptySet(), "boundingBox")
    private val nullableFeatureAdapter: JsonAdapter<Feature?> = moshi.adapter(Feature::class.java,
            emptySet(), "centre")

    override fun fromJson(reader: JsonReader): Operator {
        return reader.readOperator()
    }

    override fun toJson(writer: JsonWriter, value: Operator?) {
        writer.writeOperator(value)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Operator)";
    }

    /**
     * For example, {"id":"a","centre":null} gives id "a" and a null centre, while code, name and
     * boundingBox come from noneException.
     */
    fun JsonReader.readOperator(noneException: Operator = Operator()): Operator {
        var id: String? = null
        var code: String? = null
        var name: String? = null
        var boundingBox: OperatorBoundingBox? = null
        var centre: Feature? = null
        // Records whether the centre key appeared at all, because centre may legitimately be null
        // and a null local alone cannot tell an explicit null from an absent key.
        var centre_set = false

        this.beginObject()
        while (this.hasNext()) {
            when (this.selectName(options)) {
                0 -> id = stringAdapter.fromJson(this) ?: throw com.squareup.moshi.JsonDataException(
                        "Non-null value 'id' was null at ${this.path}")
                1 -> code = stringAdapter.fromJson(this) ?: throw com.squareup.moshi.JsonDataException(
                        "Non-null value 'code' was null at ${this.path}")
                2 -> name = stringAdapter.fromJson(this) ?: throw com.squareup.moshi.JsonDataException(
                        "Non-null value 'name' was null at ${this.path}")
                // Whatever adapter moshi supplies for OperatorBoundingBox parses the nested
                // object; only a literal null at this key fails.
                3 -> boundingBox = operatorBoundingBoxAdapter.fromJson(this) ?: throw com.squareup.moshi.JsonDataException(
                        "Non-null value 'boundingBox' was null at ${this.path}")
                4 -> {
                    centre = nullableFeatureAdapter.fromJson(this)
                    centre_set = true
                }
                -1 -> {
                    this.skipName()
                    this.skipValue()
                }
            }
        }
        this.endObject()
        return Operator(id ?: noneException.id, code ?: noneException.code, name ?: noneException.name,
                boundingBox ?: noneException.boundingBox, if (centre_set) centre else noneException.centre)
    }

    fun JsonWriter.writeOperator(value: Operator?) {
        // Only a nullSafe wrapper lets a null Operator through; called directly, a null value
        // throws instead of writing JSON null.
        if (value == null)
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");

        this.beginObject()
        this.name("id")
        stringAdapter.toJson(this, value.id)
        this.name("code")
        stringAdapter.toJson(this, value.code)
        this.name("name")
        stringAdapter.toJson(this, value.name)
        this.name("boundingBox")
        operatorBoundingBoxAdapter.toJson(this, value.boundingBox)
        this.name("centre")
        nullableFeatureAdapter.toJson(this, value.centre)
        this.endObject()
    }
}
