/*
 * Reads and writes the JSON object behind ReleaseFeatures, whose five keys each hold a list of
 * ReleaseNote. fromJson decodes every known key with one shared list adapter, skips unknown ones
 * and tracks seen keys in mask0. A full set goes straight to the constructor; any gap goes through
 * the cached default-argument constructor so the class supplies defaults. toJson emits the five
 * keys in the same order.
 */
package com.fensanix.features.whatsnew.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter to convert [ReleaseFeatures][com.fensanix.features.whatsnew.api.ReleaseFeatures] and back using Moshi.
 */
internal class ReleaseFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseFeatures>() {
    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ReleaseFeatures").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("moose",
        "user", "puffin", "events", "additional")

    /**
     * One adapter serves all five keys because they share the type ArrayList<ReleaseNote>;
     * decoding of each element is delegated to whatever adapter Moshi supplies for ReleaseNote.
     */
    private val nullableArrayListOfReleaseNoteAdapter: JsonAdapter<ArrayList<ReleaseNote>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, ReleaseNote::class.java),
        emptySet(), "moose")

    public override fun fromJson(reader: JsonReader): ReleaseFeatures {
        var moose: ArrayList<ReleaseNote>? = null
        var user: ArrayList<ReleaseNote>? = null
        var puffin: ArrayList<ReleaseNote>? = null
        var events: ArrayList<ReleaseNote>? = null
        var additional: ArrayList<ReleaseNote>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is kept as null here and still counts as present, so the
                    // constructor default is not used for that key.
                    moose = nullableArrayListOfReleaseNoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    user = nullableArrayListOfReleaseNoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    puffin = nullableArrayListOfReleaseNoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    events = nullableArrayListOfReleaseNoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    additional = nullableArrayListOfReleaseNoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared. Example: only "moose" and "events" present
        // leaves mask0 at 0xfffffff6, so user, puffin and additional take their defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            ReleaseFeatures(moose, user, puffin, events, additional)
        } else {
            // Parameters are the five lists, the mask as a primitive int and the marker type; a
            // mismatch with the class's constructor makes getDeclaredConstructor throw.
            val localConstructor: Constructor<ReleaseFeatures> = this.constructorRef ?:
                ReleaseFeatures::class.java.getDeclaredConstructor(ArrayList::class.java, ArrayList::class.java,
                ArrayList::class.java, ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(moose, user, puffin, events, additional, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: ReleaseFeatures?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moose")
        nullableArrayListOfReleaseNoteAdapter.toJson(writer, value.moose)
        writer.name("user")
        nullableArrayListOfReleaseNoteAdapter.toJson(writer, value.user)
        writer.name("puffin")
        nullableArrayListOfReleaseNoteAdapter.toJson(writer, value.puffin)
        writer.name("events")
        nullableArrayListOfReleaseNoteAdapter.toJson(writer, value.events)
        writer.name("additional")
        nullableArrayListOfReleaseNoteAdapter.toJson(writer, value.additional)
        writer.endObject()
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReleaseFeatures>? = null
}
