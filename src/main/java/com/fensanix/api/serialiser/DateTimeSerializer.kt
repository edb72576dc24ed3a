/*
 * Moshi adapters that turn the API's date and date-time strings into Joda values and back, with
 * JSON null mapped to Kotlin null both ways.
 */
package com.fensanix.api.serialiser

import com.fensanix.framework.util.asApiString
import com.fensanix.framework.util.asDateTime
import com.fensanix.framework.util.asLocalDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Reads and writes a DateTime as the API's ISO 8601 text; null stays null.
 */
class DateTimeSerializer : JsonAdapter<DateTime>() {
    /**
     * nextNull consumes the NULL token and returns null, so the reader moves past it; any other
     * token is read with nextString and parsed by asDateTime.
     */
    override fun fromJson(reader: JsonReader): DateTime? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString().asDateTime()

    override fun toJson(writer: JsonWriter, value: DateTime?) {
        writer.value(value?.asApiString())
    }
}

/**
 * Reads and writes a LocalDate as the API's yyyy-MM-dd text; null stays null.
 */
class LocalDateSerializer : JsonAdapter<LocalDate>() {
    override fun fromJson(reader: JsonReader): LocalDate? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString().asLocalDate()

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        writer.value(value?.asApiString())
    }
}
