/*
 * Converts between JSON objects and FareFulfilmentEmbedsLeg with Moshi. fromJson reads keys in any
 * order into local nullable holders and skips unknown keys, then builds the leg once the object
 * closes. toJson writes both fields back under the same key names. Both fields are required and
 * non-null, so there is no default-value path.
 */
package com.fensanix.api.features.network.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FareFulfilmentEmbedsLegJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FareFulfilmentEmbedsLeg>() {
    /**
     * selectName returns 0 for "amount", 1 for "description" and -1 for any other key, matching
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "description")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    @Suppress("DEPRECATION")
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("FareFulfilmentEmbedsLeg")
            append(')')
        }

    override fun fromJson(reader: JsonReader): FareFulfilmentEmbedsLeg {
        var amount: Int? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, and a repeated key
                // overwrites the earlier value.
                0 ->
                    amount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "amount",
                            "amount",
                            reader,
                        )
                1 ->
                    description =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // Unknown keys and their values are discarded, so extra fields in the JSON do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys can only be detected here, after endObject, because keys may arrive in any
        // order.
        return FareFulfilmentEmbedsLeg(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            description =
                description
                    ?: throw Util.missingProperty("description", "description", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FareFulfilmentEmbedsLeg?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
