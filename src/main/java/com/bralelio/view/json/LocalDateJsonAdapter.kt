/*
 * Moshi adapter that converts LocalDate to and from JSON strings, reading through
 * DateUtils.asLocalDate and writing the date's toString form.
 */
package com.bralelio.view.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.bralelio.util.DateUtils
import org.joda.time.LocalDate

class LocalDateJsonAdapter : JsonAdapter<LocalDate>() {

    override fun fromJson(reader: JsonReader): LocalDate? {
        return readLocalDate(reader)
    }

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        writeLocalDate(writer, value)
    }

    fun readLocalDate(reader: JsonReader): LocalDate? {
        val rawString: String? = reader.nextString()
        return rawString?.let { DateUtils.asLocalDate(it) }
    }

    fun writeLocalDate(writer: JsonWriter, value: LocalDate?) {
        // A null date writes JSON null, because value receives a null string.
        writer.value(value?.toString())
    }

}
