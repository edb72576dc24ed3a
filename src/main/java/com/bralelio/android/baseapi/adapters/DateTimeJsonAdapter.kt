/*
 * Reads JSON strings into Joda DateTime through the parseDateTime extension and writes them back
 * with DateTime.toString, which is ISO 8601. A JSON null maps to null in both directions.
 */
package com.bralelio.android.baseapi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.bralelio.util.parseDateTime
import org.joda.time.DateTime
import java.io.IOException

/**
 * Handles parsing date-time strings into [org.joda.time.DateTime].
 *
 */
class DateTimeJsonAdapter : JsonAdapter<DateTime>() {

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DateTime? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            // The null token must still be consumed so the reader moves on to the next value.
            reader.skipValue()
            null
        } else {
            reader.nextString()?.parseDateTime()
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DateTime?) {
        writer.value(value?.toString())
    }
}
