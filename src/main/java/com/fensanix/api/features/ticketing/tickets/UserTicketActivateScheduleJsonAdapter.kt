/*
 * Converts UserTicketActivateSchedule to and from JSON with Moshi, reading and writing only a
 * "description" field through a nullable string adapter. On read, a bit mask records whether
 * description appeared. If it did, the plain constructor runs; otherwise a reflected constructor
 * receives the mask so the class's own default fills the field. That constructor is looked up once
 * and kept in a volatile field shared across threads.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTicketActivateScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<UserTicketActivateSchedule>() {
    private val options: JsonReader.Options = JsonReader.Options.of("description")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<UserTicketActivateSchedule>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserTicketActivateSchedule)"

    override fun fromJson(reader: JsonReader): UserTicketActivateSchedule {
        reader.beginObject()
        // A set bit marks a parameter that was absent and takes its default value.
        var mask0 = -1
        var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 turns the mask from -1 into 0xfffffffe, marking description
                    // as present even when its JSON value was null.
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown names are skipped together with their values so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            UserTicketActivateSchedule(description)
        } else {
            // The extra Int parameter takes the mask, and the last parameter takes Moshi's marker
            // type, which selects the constructor that applies defaults for set bits.
            val localConstructor = constructorRef ?: UserTicketActivateSchedule::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(description, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserTicketActivateSchedule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
