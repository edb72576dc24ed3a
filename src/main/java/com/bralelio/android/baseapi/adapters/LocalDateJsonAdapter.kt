/*
 * Reads JSON strings into Joda LocalDate through the asLocalDate extension and writes
 * LocalDate.toString, the yyyy-MM-dd form. A JSON null maps to null in both directions.
 */
package com.bralelio.android.baseapi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.bralelio.util.asLocalDate
import org.joda.time.LocalDate
import java.io.IOException

/**
 * Handles parsing date strings into [org.joda.time.LocalDate].
 *
 */
class LocalDateJsonAdapter : JsonAdapter<LocalDate>() {

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalDate? {
        if (reader.peek() == JsonReader.Token.NULL) {
            // nextNull consumes the null token and returns null, which is also the result.
            return reader.nextNull()
        }
        return reader.nextString()?.asLocalDate()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        writer.value(value?.toString())
    }
}
