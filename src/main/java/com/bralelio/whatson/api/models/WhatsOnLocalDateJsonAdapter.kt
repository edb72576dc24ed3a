/*
 * Converts between a JSON object of the form {"value": <date>} and a WhatsOnLocalDate. The date
 * itself is handled by the LocalDate adapter that the supplied Moshi provides. fromJson and toJson
 * delegate to readLocalDate and writeLocalDate. Reading skips unknown keys and requires "value",
 * and writing emits only that key.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.LocalDate

/**
 * Custom JSON adapter for [WhatsOnLocalDate].
 */
internal class WhatsOnLocalDateJsonAdapter(
        moshi: Moshi
) : JsonAdapter<WhatsOnLocalDate>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("value")

    /**
     * Looked up once at construction and reused for every read and write.
     */
    private val localDateAdapter: JsonAdapter<LocalDate> =
            moshi.adapter(LocalDate::class.java, emptySet(), "localDate")

    override fun fromJson(reader: JsonReader): WhatsOnLocalDate =
            readLocalDate(reader)

    override fun toJson(writer: JsonWriter, value: WhatsOnLocalDate?) =
            writeLocalDate(writer, value)

    fun readLocalDate(reader: JsonReader): WhatsOnLocalDate {
        var localDate: LocalDate? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Index 0 is "value" and -1 means any other key. A null date throws, and a repeated
            // "value" keeps the last one.
            when (reader.selectName(options)) {
                0 ->
                    localDate = localDateAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'localDate' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // If no "value" key appeared, the object is rejected here instead of producing a wrapper
        // without a date.
        return WhatsOnLocalDate(
                localDate = localDate ?: throw JsonDataException("Required property 'localDate' missing at ${reader.path}")
        )
    }

    fun writeLocalDate(writer: JsonWriter, date: WhatsOnLocalDate?) {
        // Null input throws, so callers that need null output wrap this adapter with nullSafe().
        if (date == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("value")
        localDateAdapter.toJson(writer, date.localDate)

        writer.endObject()
    }

    override fun toString() =
            "GeneratedJsonAdapter(WhatsOnLocalDate)"
}
