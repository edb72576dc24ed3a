/*
 * Maps PassengerClass objects to and from JSON with the keys id, quantity and name. One String
 * adapter serves both id and name, and an Int adapter serves quantity. readPassengerClass scans
 * the object key by key into nullable locals, then checks which keys were required once the object
 * ends.
 */
package com.bralelio.puffin.mobileticketingapi.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PassengerClassJsonAdapter(moshi: Moshi) : JsonAdapter<PassengerClass>() {
    /**
     * The order fixes the indexes 0, 1 and 2 matched in readPassengerClass.
     */
    private val options = JsonReader.Options.of("id", "quantity", "name")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "quantity")

    override fun fromJson(reader: JsonReader): PassengerClass = readPassengerClass(reader)

    /**
     * Always writes all three keys, including quantity when it holds the default 0.
     */
    override fun toJson(writer: JsonWriter, value: PassengerClass?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    fun readPassengerClass(reader: JsonReader): PassengerClass {
        var id: String? = null
        var quantity: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value, because each branch simply reassigns
            // its local.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}"
                    )
                }
                1 -> {
                    quantity = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'quantity' was null at ${reader.path}"
                    )
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}"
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
        val default = PassengerClass(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
        )
        // Worked case: {"id":"a","name":"Adult"} leaves quantity null, so the default instance
        // supplies 0 and the result is ("a", 0, "Adult"). A "quantity":null would already have
        // thrown in the loop, and a missing id or name throws while the default instance is built.
        return PassengerClass(
            id = id,
            quantity = quantity ?: default.quantity,
            name = name
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(PassengerClass)"
}
