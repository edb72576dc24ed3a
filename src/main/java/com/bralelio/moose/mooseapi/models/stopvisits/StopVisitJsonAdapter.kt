/*
 * Converts StopVisit to and from JSON using the six names in options. Reading keeps each field in
 * a local. For the three nullable strings it also records whether the key appeared, so an explicit
 * null is kept while a missing key takes the constructor default. The non-null fields throw on a
 * JSON null instead. Writing emits all six keys in a fixed order, and nested links go through the
 * StopVisitLinks adapter from Moshi.
 */
package com.bralelio.moose.mooseapi.models.stopvisits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StopVisitJsonAdapter(moshi: Moshi) : JsonAdapter<StopVisit>() {

    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("displayTime",
                    "aimedDepartureTime",
                    "expectedDepartureTime",
                    "destinationName",
                    "_links",
                    "_nonce")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "displayTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "aimedDepartureTime")

    private val stopVisitLinksAdapter: JsonAdapter<StopVisitLinks> =
            moshi.adapter(StopVisitLinks::class.java, emptySet(), "links")

    /**
     * Looked up with the primitive long type, the one used for the _nonce field.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "_nonce")

    override fun toString(): String = "GeneratedJsonAdapter(StopVisit)"

    override fun fromJson(reader: JsonReader): StopVisit? {
        reader.beginObject()
        var displayTime: String? = null
        // Each isExist flag separates "key absent" from "key present with null"; only the absent
        // case falls back to the default.
        var isExistAimedDepartureTime = false
        var aimedDepartureTime: String? = null
        var isExistExpectedDepartureTime = false
        var expectedDepartureTime: String? = null
        var isExistDestinationName = false
        var destinationName: String? = null
        var links: StopVisitLinks? = null
        var nonce: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    displayTime = stringAdapter.fromJson(reader)
                    // displayTime is non-null in the model, so a JSON null is an error rather than
                    // a reason to use the default.
                    if (displayTime == null) {
                        throw JsonDataException("Non-null value 'displayTime' was null at ${reader.path}")
                    }
                }
                1 -> {
                    isExistAimedDepartureTime = true
                    aimedDepartureTime = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    isExistExpectedDepartureTime = true
                    expectedDepartureTime = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    isExistDestinationName = true
                    destinationName = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    links = stopVisitLinksAdapter.fromJson(reader)
                    // links and _nonce follow the same rule: null in JSON throws, while absence
                    // falls back.
                    if (links == null) {
                        throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
                    }
                }
                5 -> {
                    nonce = longAdapter.fromJson(reader)
                    if (nonce == null) {
                        throw JsonDataException("Non-null value '_nonce' was null at ${reader.path}")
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
        // A default-constructed StopVisit supplies the fallback for every field not read. For
        // example, {"displayTime":"5 min","destinationName":null} gives displayTime "5 min" and
        // destinationName null, and the departure times, links and _nonce 0 all come from the
        // defaults.
        val stopVisit = StopVisit()
        return StopVisit(
                displayTime ?: stopVisit.displayTime,
                if (isExistAimedDepartureTime) aimedDepartureTime else stopVisit.aimedDepartureTime,
                if (isExistExpectedDepartureTime) expectedDepartureTime else stopVisit.expectedDepartureTime,
                if (isExistDestinationName) destinationName else stopVisit.destinationName,
                links ?: stopVisit.links,
                nonce ?: stopVisit._nonce
        )
    }

    /**
     * A null value is refused rather than written, so callers that need null must wrap the adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: StopVisit?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayTime")
        stringAdapter.toJson(writer, value.displayTime)
        writer.name("aimedDepartureTime")
        nullableStringAdapter.toJson(writer, value.aimedDepartureTime)
        writer.name("expectedDepartureTime")
        nullableStringAdapter.toJson(writer, value.expectedDepartureTime)
        writer.name("destinationName")
        nullableStringAdapter.toJson(writer, value.destinationName)
        writer.name("_links")
        stopVisitLinksAdapter.toJson(writer, value.links)
        // _nonce is written as well, so a round trip through this adapter keeps it.
        writer.name("_nonce")
        longAdapter.toJson(writer, value._nonce)
        writer.endObject()
    }
}
