/*
 * Converts java.util.Date to and from JSON strings in a pattern with a numeric offset such as
 * +0100. A JSON null and any parse failure both come back as null, and toJson writes the same
 * pattern so values round-trip.
 */
package com.bralelio.android.baseapi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateJsonAdapter : JsonAdapter<Date>() {

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Date? {
        // SimpleDateFormat is not thread-safe, so a fresh instance per call keeps concurrent
        // parses apart.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        try {
            return if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull()
            } else {
                format.parse(reader.nextString())
            }
        } catch (e: Exception) {
            // The exception is printed and not rethrown, so malformed input yields null instead of
            // failing the whole response.
            e.printStackTrace()
        }

        return null
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Date?) {
        // Write in the same format that fromJson parses
        writer.value(value?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(it) })
    }
}
