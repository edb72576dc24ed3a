/*
 * Converts StopVisitsApiEmbeds to and from a JSON object with a single timetable:visit array,
 * handing the list to a Moshi adapter for ArrayList of StopVisit. fromJson uses a one-bit mask to
 * decide whether the key was present. When the key is absent, it calls the reflected defaults
 * constructor, cached in constructorRef, so visits becomes a new empty list.
 */
package com.fensanix.api.features.network.stops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StopVisitsApiEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<StopVisitsApiEmbeds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("timetable:visit")

    private val arrayListOfStopVisitAdapter: JsonAdapter<ArrayList<StopVisit>> =
            moshi.adapter<ArrayList<StopVisit>>(Types.newParameterizedType(ArrayList::class.java,
                    StopVisit::class.java), emptySet(), "visits")

    @Volatile
    private var constructorRef: Constructor<StopVisitsApiEmbeds>? = null

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter").append('(').append("StopVisitsApiEmbeds").append(')')
    }

    public override fun fromJson(reader: JsonReader): StopVisitsApiEmbeds {
        var mask0 = -1
        var visits: ArrayList<StopVisit>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the list is rejected with an error naming both the
                    // property and the key, because visits is non-null.
                    visits = arrayListOfStopVisitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visits", "timetable:visit",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so visits was assigned a non-null list and the !!
        // cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            return visits.let {
                StopVisitsApiEmbeds(it!!)
            }
        } else {
            // Reached only when the key is missing: mask0 stays -1, and its set bit 0 makes the
            // defaults constructor build an empty ArrayList. The null passed for visits is
            // ignored.
            val localConstructorRef = this.constructorRef
            @Suppress("NAME_SHADOWING")
            val constructorRef =
                    localConstructorRef ?: StopVisitsApiEmbeds::class.java.getDeclaredConstructor(
                            ArrayList::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return constructorRef.newInstance(
                visits,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: StopVisitsApiEmbeds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timetable:visit")
        arrayListOfStopVisitAdapter.toJson(writer, value_.visits)
        writer.endObject()
    }
}
