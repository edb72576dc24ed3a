/*
 * Reads and writes StopsResponseEmbeds as a JSON object whose only known key, "naptan:stop", is
 * parsed into a list of Stop by an adapter taken from the supplied Moshi. Any other key is skipped
 * with its value. A missing key falls back to the default list of a freshly built
 * StopsResponseEmbeds.
 */
package com.bralelio.moose.mooseapi.models.stops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StopsResponseEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<StopsResponseEmbeds>() {

    /**
     * selectName returns 0 for "naptan:stop" and -1 for any other name, and those results pick the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("naptan:stop")

    private val arrayListOfStopAdapter: JsonAdapter<ArrayList<Stop>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Stop::class.java), emptySet(), "stops")

    override fun toString(): String = "GeneratedJsonAdapter(StopsResponseEmbeds)"

    override fun fromJson(reader: JsonReader): StopsResponseEmbeds? {
        var stops: ArrayList<Stop>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stops = arrayListOfStopAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, unlike an absent key, which ends
                    // with the default list.
                    if (stops == null) {
                        throw JsonDataException("Non-null value 'stops' was null at ${reader.path}")
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StopsResponseEmbeds(stops ?: StopsResponseEmbeds().stops)
    }

    override fun toJson(writer: JsonWriter, value: StopsResponseEmbeds?) {
        if (value == null) {
            // Writing always emits the "naptan:stop" key, even when the list is empty.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("naptan:stop")
        arrayListOfStopAdapter.toJson(writer, value.stops)
        writer.endObject()
    }

}
