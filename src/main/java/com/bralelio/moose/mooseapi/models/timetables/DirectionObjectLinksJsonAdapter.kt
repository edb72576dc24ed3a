/*
 * Converts DirectionObjectLinks to and from a JSON object whose only recognised key is self, and
 * hands that value to the Moshi adapter for Link.
 */
package com.bralelio.moose.mooseapi.models.timetables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

class DirectionObjectLinksJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionObjectLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    override fun toString(): String = "GeneratedJsonAdapter(DirectionObjectLinks)"

    override fun fromJson(reader: JsonReader): DirectionObjectLinks = reader.readDirectionObjectLinks()

    override fun toJson(writer: JsonWriter, value: DirectionObjectLinks?) = writer.writeDirectionObjectLinks(value)

    private fun JsonReader.readDirectionObjectLinks(): DirectionObjectLinks {
        var self: Link? = null
        beginObject()
        while (hasNext()) {
            // Keys other than self are skipped together with their values, so any extra links in
            // the object are ignored.
            val _selectedProperty = selectName(options)
            when (_selectedProperty) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                // An explicit null self fails with the JSON path, while a missing self falls back
                // below to the default Link built from an empty string.
                0 -> self = linkAdapter.fromJson(this) ?:
                        throw JsonDataException("Non-null value 'self' was null at ${getPath()}")
            }
        }
        endObject()
        return DirectionObjectLinks(self = self ?: DirectionObjectLinks().self)
    }

    private fun JsonWriter.writeDirectionObjectLinks(value: DirectionObjectLinks?) {
        // Writing refuses null and always emits exactly the self key.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("self")
        linkAdapter.toJson(this, value.self)
        endObject()
    }
}
