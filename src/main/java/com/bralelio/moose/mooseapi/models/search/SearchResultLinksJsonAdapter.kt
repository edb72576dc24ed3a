/*
 * Converts SearchResultLinks to and from JSON with Moshi. The single name naptan:stop is mapped to
 * the stop property through a nullable Stop adapter. fromJson and toJson forward to the read and
 * write methods, and any other name in the links object is skipped with its value.
 */
package com.bralelio.moose.mooseapi.models.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.moose.mooseapi.models.stops.Stop

class SearchResultLinksJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("naptan:stop")
    private val nullableStopAdapter: JsonAdapter<Stop?> = moshi.adapter(Stop::class.java,
            emptySet(), "stop")

    override fun fromJson(reader: JsonReader): SearchResultLinks? = readSearchResultLinks(reader)

    override fun toJson(writer: JsonWriter, value: SearchResultLinks?) {
        writeSearchResultLinks(writer, value)
    }

    fun readSearchResultLinks(reader: JsonReader): SearchResultLinks {
        var stop: Stop? = null
        // Records whether naptan:stop appeared, so that an explicit JSON null is kept as null
        // rather than replaced by the default.
        var stopSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stop = nullableStopAdapter.fromJson(reader)
                    stopSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} or an object holding only other names, the default instance supplies stop, which
        // is null.
        val result = SearchResultLinks()
        return SearchResultLinks(
                stop = if (stopSet) stop else result.stop
        )
    }

    fun writeSearchResultLinks(writer: JsonWriter, value: SearchResultLinks?) {
        // A null SearchResultLinks must be handled by nullSafe(), although a null stop inside one
        // is written normally.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("naptan:stop")
        nullableStopAdapter.toJson(writer, value.stop)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResultLinks)"
}
