/*
 * Converts a DateRange to and from a JSON object for Moshi, mapping start, end and
 * time_range_display onto start, end and timeDisplay. Reading keeps each recognised value in a
 * local and builds the DateRange only after the object closes, so absent keys leave their field
 * null.
 */
package com.fensanix.api.features.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes [DateRange] as a JSON object with the keys
 * "start", "end" and "time_range_display".
 */
class DateRangeJsonAdapter(moshi: Moshi) : JsonAdapter<DateRange>() {
    /**
     * The order here fixes the indices selectName returns, so 0, 1 and 2 in fromJson must stay in
     * step with it.
     */
    private val options = JsonReader.Options.of("start",
            "end",
            "time_range_display")

    /**
     * One nullable String adapter serves all three fields, in both directions.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "start")

    override fun toString(): String {
        return "GeneratedJsonAdapter(DateRange)"
    }

    override fun fromJson(reader: JsonReader): DateRange {
        var start: String? = null
        var end: String? = null
        var timeDisplay: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped together with its value; for
            // {"start":"a","foo":1} the result has start "a" and null end and timeDisplay.
            when (reader.selectName(options)) {
                0 -> start = nullableStringAdapter.fromJson(reader)
                1 -> end = nullableStringAdapter.fromJson(reader)
                2 -> timeDisplay = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DateRange(start = start,
                end = end,
                timeDisplay = timeDisplay)
    }

    /**
     * All three keys are written every time, in a fixed order, even when a field is null.
     */
    override fun toJson(writer: JsonWriter, value_: DateRange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        nullableStringAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableStringAdapter.toJson(writer, value_.end)
        writer.name("time_range_display")
        nullableStringAdapter.toJson(writer, value_.timeDisplay)
        writer.endObject()
    }
}
