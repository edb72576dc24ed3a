/*
 * Converts WorkflowStepLinks to and from JSON, using the same three namespaced keys on both sides.
 * fromJson records which keys it has seen in a bitmask. If all three keys appear, it calls the
 * ordinary constructor. Otherwise it calls a synthetic constructor that is found by reflection and
 * cached, which fills in the defaults. toJson always writes all three keys through the one shared
 * Link adapter.
 */
package com.fensanix.api.features.ticketing.verifications

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkflowStepLinksJsonAdapter(moshi: Moshi) : JsonAdapter<WorkflowStepLinks>() {
    public override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("WorkflowStepLinks").append(')') }

            /**
             * The index of each name here is the branch number that selectName returns below, so
             * reordering this list changes which field gets which value.
             */
            private val options: JsonReader.Options = JsonReader.Options.of("requirement:locations",
            "requirement:notification",
            "selfie:upload")

                /**
                 * One adapter serves all three fields, because each field has the same type,
                 * Link?.
                 */
                private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "locations")

                @Volatile
                private var constructorRef: Constructor<WorkflowStepLinks>? = null

                public override fun fromJson(reader: JsonReader): WorkflowStepLinks {
                var locations: Link? = null
                var notification: Link? = null
                var selfie: Link? = null
                // All bits start set. Each key that is found clears its own bit: locations clears
                // bit 0 (and -2), notification clears bit 1 (and -3), and selfie clears bit 2 (and
                // -5).
                var mask0 = -1
                reader.beginObject()
                while (reader.hasNext()) {
                when (reader.selectName(options)) {
                0 -> {
            locations = nullableLinkAdapter.fromJson(reader)
            mask0 = mask0 and -2

        }
        1 -> {
            notification = nullableLinkAdapter.fromJson(reader)
            mask0 = mask0 and -3

        }
        2 -> {
            selfie = nullableLinkAdapter.fromJson(reader)
            mask0 = mask0 and -5

        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
    }
            }
            reader.endObject()
            // 0xfffffff8 means all three low bits are cleared, so every key was present, even if
            // its value was null. For example, if only locations appears, mask0 is -2 and the
            // synthetic path is taken.
            return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            WorkflowStepLinks(
            locations = locations,
            notification = notification,
            selfie = selfie
            )
            } else {
            // Besides the three links, the synthetic constructor takes the mask, and its set bits
            // mark the parameters that should get their declared defaults.
            val localConstructor: Constructor<WorkflowStepLinks> = this.constructorRef ?: WorkflowStepLinks::class.java.getDeclaredConstructor(Link::class.java,
            Link::class.java,
            Link::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Call the synthetic constructor with the arguments and mask
            localConstructor.newInstance(locations,
            notification,
            selfie,
            mask0,
            null)
            }
            }

            public override fun toJson(writer: JsonWriter, value_: WorkflowStepLinks?) {
            if (value_ == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            // All three names are written on every call, and each value is handed to the adapter
            // even when it is null.
            writer.name("requirement:locations")
            nullableLinkAdapter.toJson(writer, value_.locations)
            writer.name("requirement:notification")
            nullableLinkAdapter.toJson(writer, value_.notification)
            writer.name("selfie:upload")
            nullableLinkAdapter.toJson(writer, value_.selfie)
            writer.endObject()
            }

}
