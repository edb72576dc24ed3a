/*
 * Converts ReleaseFeatures to and from a JSON object with six keys, each holding an optional array
 * of release notes. One list adapter obtained from Moshi serves all six fields. Reading accepts
 * the keys in any order, skips unknown ones and leaves missing lists at the class default. Writing
 * emits all six keys in a fixed order.
 */
package com.bralelio.whatsnew.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReleaseFeaturesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ReleaseFeatures>() {
    /**
     * The index of the matched key selects the branch in readFeatures, from 0 for moose to 5 for
     * additional.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moose", "user", "puffin",
            "events", "watch", "additional")

    /**
     * The parameterized ArrayList type makes Moshi read and write each array element through its
     * adapter for ReleaseNote. The single instance is shared by all six fields, even though the
     * lookup names only moose.
     */
    private val nullableArrayListOfReleaseNoteAdapter: JsonAdapter<ArrayList<ReleaseNote>?> =
            moshi.adapter<ArrayList<ReleaseNote>?>(
            Types.newParameterizedType(ArrayList::class.java, ReleaseNote::class.java),
            emptySet(), "moose")

    override fun fromJson(reader: JsonReader): ReleaseFeatures? = reader.readFeatures()
    
    override fun toJson(writer: JsonWriter, value: ReleaseFeatures?) {
        writer.writeFeatures(value)
    }

    fun JsonReader.readFeatures(): ReleaseFeatures {
        var moose: ArrayList<ReleaseNote>? = null
        // Unlike the PassengerRelease reader, no key here is rejected on null, and a JSON null is
        // kept as null. The _set flags decide only whether to fall back to the default instance.
        var moose_set = false
        var user: ArrayList<ReleaseNote>? = null
        var user_set = false
        var puffin: ArrayList<ReleaseNote>? = null
        var puffin_set = false
        var events: ArrayList<ReleaseNote>? = null
        var events_set = false
        var watch: ArrayList<ReleaseNote>? = null
        var watch_set = false
        var additional: ArrayList<ReleaseNote>? = null
        var additional_set = false
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    moose = nullableArrayListOfReleaseNoteAdapter.fromJson(this)
                    moose_set = true
                }
                1 -> {
                    user = nullableArrayListOfReleaseNoteAdapter.fromJson(this)
                    user_set = true
                }
                2 -> {
                    puffin = nullableArrayListOfReleaseNoteAdapter.fromJson(this)
                    puffin_set = true
                }
                3 -> {
                    events = nullableArrayListOfReleaseNoteAdapter.fromJson(this)
                    events_set = true
                }
                4 -> {
                    watch = nullableArrayListOfReleaseNoteAdapter.fromJson(this)
                    watch_set = true
                }
                5 -> {
                    additional = nullableArrayListOfReleaseNoteAdapter.fromJson(this)
                    additional_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // skipName and skipValue together discard an unknown key and its whole value,
                    // including nested arrays or objects, so parsing resumes at the next key.
                    skipValue()
                }
            }
        }
        endObject()
        // All defaults of ReleaseFeatures are null. For example, {"user": []} yields an empty user
        // list and null for the other five.
        val result = ReleaseFeatures()
        return ReleaseFeatures(
                moose = if (moose_set) moose else result.moose,
                user = if (user_set) user else result.user,
                puffin = if (puffin_set) puffin else result.puffin,
                events = if (events_set) events else result.events,
                watch = if (watch_set) watch else result.watch,
                additional = if (additional_set) additional else result.additional
        )
    }
    
    fun JsonWriter.writeFeatures(value: ReleaseFeatures?) {
        // Writing a null ReleaseFeatures throws here. Wrapping the adapter with nullSafe handles
        // null before this point is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("moose")
        nullableArrayListOfReleaseNoteAdapter.toJson(this, value.moose)
        name("user")
        nullableArrayListOfReleaseNoteAdapter.toJson(this, value.user)
        name("puffin")
        nullableArrayListOfReleaseNoteAdapter.toJson(this, value.puffin)
        name("events")
        nullableArrayListOfReleaseNoteAdapter.toJson(this, value.events)
        name("watch")
        nullableArrayListOfReleaseNoteAdapter.toJson(this, value.watch)
        name("additional")
        nullableArrayListOfReleaseNoteAdapter.toJson(this, value.additional)
        endObject()
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(ReleaseFeatures)"
    }
}
