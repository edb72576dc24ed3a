/*
 * Converts PassengerClass to and from a JSON object with the keys id, quantity and name. fromJson
 * accepts the keys in any order, skips unknown ones and notes in a bit mask whether quantity
 * appeared. If quantity appeared it calls the plain constructor, and otherwise it calls a
 * reflectively found constructor that takes the mask. toJson writes all three keys in that fixed
 * order.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PassengerClassJsonAdapter(moshi: Moshi) : JsonAdapter<PassengerClass>() {
    /**
     * selectName returns each name's index from 0 to 2, matching the branches below, or -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "quantity", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "quantity")

    @Volatile
    private var constructorRef: Constructor<PassengerClass>? = null

    override fun fromJson(reader: JsonReader): PassengerClass {
        var id: String? = null
        var quantity: Int? = 0
        // Every bit starts set, and a set bit asks the defaults constructor to use that
        // parameter's declared default; only bit 1 (quantity) is ever cleared.
        var mask0 = -1
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
		        0 -> {
		            id = stringAdapter.fromJson(reader) ?:
				            throw Util.unexpectedNull("id", "id", reader) as Throwable
		        }
                1 -> {
		            quantity = intAdapter.fromJson(reader) ?:
				            throw Util.unexpectedNull("quantity", "quantity", reader) as Throwable
                    // Example: -1 with bit 1 cleared is 0xfffffffd, the value tested after the
                    // loop.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
		            name = stringAdapter.fromJson(reader) ?:
				            throw Util.unexpectedNull("name", "name", reader) as Throwable
		        }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only when quantity was read. A missing id or name still throws missingProperty
        // in either branch, while an explicit JSON null has already thrown unexpectedNull during
        // reading.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PassengerClass(
		            id = id ?: throw Util.missingProperty("id", "id", reader),
		            quantity = quantity!!,
		            name = name ?: throw Util.missingProperty("name", "name", reader)
		    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PassengerClass> = this.constructorRef ?:
		            PassengerClass::class.java.getDeclaredConstructor(String::class.java,
		            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                quantity!!,
                name ?: throw Util.missingProperty("name", "name", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Rejects null rather than writing a JSON null; nullable values go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PassengerClass?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("PassengerClass").append(')')
        }
}
