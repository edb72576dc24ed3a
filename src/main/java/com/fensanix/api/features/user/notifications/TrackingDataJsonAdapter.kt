/*
 * Converts TrackingData to and from a JSON object with the keys "event", "url", "pinpoint" and
 * "google", using delegate adapters built once from the given Moshi instance. fromJson matches
 * keys by index against a fixed option list and skips unknown keys. It rejects a key that is
 * present with a JSON null value, and records which keys were seen in a bit mask. If all four keys
 * were seen it calls the primary constructor directly; otherwise it passes the mask to the
 * reflective defaults constructor, which it caches after the first lookup. toJson writes all four
 * keys in that fixed order.
 */
package com.fensanix.api.features.user.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrackingDataJsonAdapter(moshi: Moshi) : JsonAdapter<TrackingData>() {
    /**
     * selectName returns the position of the matched key in this list, and the cases in fromJson
     * depend on it: 0 is event, 1 is url, 2 is pinpoint and 3 is google. Reordering the list would
     * route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event", "url", "pinpoint",
        "google")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "event")

    private val mapOfStringMapOfStringNullableAnyAdapter:
            JsonAdapter<Map<String, Map<String, Any?>>> =
        moshi.adapter<Map<String,
                Map<String, Any?>>>(Types.newParameterizedType(Map::class.java, String::class.java,
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
        emptySet(), "pinpoint")

    private val mapOfStringNullableStringAdapter: JsonAdapter<Map<String, String?>> =
        moshi.adapter<Map<String,
                String?>>(Types.newParameterizedType(Map::class.java, String::class.java,
        String::class.java), emptySet(), "google")

    /**
     * Volatile, so that a constructor cached by one thread is visible to fromJson calls on other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<TrackingData>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TrackingData").append(')')
    }

    override fun fromJson(reader: JsonReader): TrackingData {
        var event: String? = null
        var url: String? = null
        var pinpoint: Map<String, Map<String, Any?>>? = null
        var google: Map<String, String?>? = null
        // All bits start set, and each key that is read clears its own bit (bit 0 for event
        // through bit 3 for google). For example, reading only event and url gives -1 & ~1 & ~2 =
        // -4, which leaves bits 2 and 3 set so that the defaults constructor fills pinpoint and
        // google.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its value must be consumed, or the reader would be left
                    // mid-entry.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    event = this.stringAdapter.fromJson(reader)
                    // A key present with a null value throws the exception built by
                    // Util.unexpectedNull rather than falling back to a default.
                    if (event == null) throw Util.unexpectedNull("event", "event", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    url = this.stringAdapter.fromJson(reader)
                    if (url == null) throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    pinpoint =
                        this.mapOfStringMapOfStringNullableAnyAdapter.fromJson(reader)
                    if (pinpoint == null) throw Util.unexpectedNull("pinpoint",
                        "pinpoint", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    google = this.mapOfStringNullableStringAdapter.fromJson(reader)
                    if (google == null) throw Util.unexpectedNull("google", "google", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, which happens only when all four keys were
        // read, so the !! assertions below cannot fail.
        if (mask == -16) {
            // All parameters are present
            return TrackingData(event!!, url!!, pinpoint!!, google!!)
        }
        // Reading the volatile field once into a local keeps the null check and the call on the
        // same value. If two threads both see null, both do the lookup and store an equivalent
        // constructor.
        val localConstructor: Constructor<TrackingData>? = this.constructorRef
        return if (localConstructor == null) {
           		// Look up the synthetic defaults constructor once and cache it on the adapter.
			   val constructorRef = TrackingData::class.java.getDeclaredConstructor(String::class.java,
               String::class.java, Map::class.java, Map::class.java, Int::class.javaPrimitiveType,
               Util.DEFAULT_CONSTRUCTOR_MARKER)
           this.constructorRef = constructorRef
           // The mask selects which arguments get default values. The trailing null fills the
           // marker parameter.
           constructorRef.newInstance(event, url, pinpoint, google, mask, null)
        } else {
           localConstructor.newInstance(event, url, pinpoint, google, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TrackingData?) {
        if (value_ == null) {
            // The adapter does not handle null itself, so a null value fails here before anything
            // is written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        this.stringAdapter.toJson(writer, value_.event)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("pinpoint")
        this.mapOfStringMapOfStringNullableAnyAdapter.toJson(writer, value_.pinpoint)
        writer.name("google")
        this.mapOfStringNullableStringAdapter.toJson(writer, value_.google)
        writer.endObject()
    }
}
