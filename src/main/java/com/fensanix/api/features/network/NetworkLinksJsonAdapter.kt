/*
 * Reads and writes NetworkLinks as a JSON object with seven known keys. fromJson clears one mask
 * bit for each key it reads. If every key was seen, it calls the plain constructor; otherwise it
 * calls a defaults-aware constructor, found by reflection and cached in constructorRef, and the
 * mask chooses which parameters take their defaults. toJson writes all seven keys in the same
 * order.
 */
package com.fensanix.api.features.network

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [NetworkLinks].
 */
class NetworkLinksJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkLinks>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the when
     * branches in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "naptan:stops",
            "transmodel:lines", "timetable", "transmodel:directions", "transmodel:operator",
            "disruptions")

    /**
     * Used only for self, whose JSON null is rejected in fromJson; the other six keys share
     * nullableLinkAdapter.
     */
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
            "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
            emptySet(), "stops")

    /**
     * Volatile lets a constructor found by one thread be seen by the others, so the reflective
     * lookup is normally done once.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkLinks>? = null

    /**
     * The capacity 34 is the exact text length: 21 for the prefix, 12 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NetworkLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkLinks {
        var self: Link? = null
        var stops: Link? = null
        var lines: Link? = null
        var timetables: Link? = null
        var directions: Link? = null
        var operator: Link? = null
        var disruptions: Link? = null
        // One bit per constructor parameter, from bit 0 for self up to bit 6 for disruptions; a
        // bit still set after reading means that key was absent.
        var mask = 0b1111111
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A self key that is present but null throws instead of falling back to
                        // the default.
                        self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
                                "self", reader)
                        mask = mask and 0b1111110
                    }
                    1 -> {
                        // An explicit null still clears the bit, which yields the same null the
                        // default would give.
                        stops = nullableLinkAdapter.fromJson(reader)
                        mask = mask and 0b1111101
                    }
                    2 -> {
                        lines = nullableLinkAdapter.fromJson(reader)
                        mask = mask and 0b1111011
                    }
                    3 -> {
                        timetables = nullableLinkAdapter.fromJson(reader)
                        mask = mask and 0b1110111
                    }
                    4 -> {
                        directions = nullableLinkAdapter.fromJson(reader)
                        mask = mask and 0b1101111
                    }
                    5 -> {
                        operator = nullableLinkAdapter.fromJson(reader)
                        mask = mask and 0b1011111
                    }
                    6 -> {
                        disruptions = nullableLinkAdapter.fromJson(reader)
                        // Example: a body with only self and disruptions gives 0b1111111 and
                        // 0b1111110 and 0b0111111 = 0b0111110, so the defaults path fills stops
                        // through operator.
                        mask = mask and 0b0111111
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // Zero means every key was read, so no default is needed and self is known to be non-null
        // here.
        return if (mask == 0) {
            @Suppress("UNCHECKED_CAST")
            NetworkLinks(self!!, stops, lines, timetables,
                    directions, operator,
                    disruptions)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Seven Link parameters, then the int mask and the marker type, select the
                // constructor that applies defaults for set bits.
                localConstructor = NetworkLinks::class.java.getDeclaredConstructor(Link::class.java,
                        Link::class.java, Link::class.java, Link::class.java, Link::class.java,
                        Link::class.java, Link::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            val result = localConstructor!!.newInstance(self, stops, lines, timetables, directions,
                    operator, disruptions, mask, null)
            result!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkLinks?) {
        // Null is refused rather than written; callers that need null output must wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("self")
            linkAdapter.toJson(writer, value_.self)
            name("naptan:stops")
            // A null link goes through the nullable adapter; whether its key then appears depends
            // on the writer's serializeNulls setting.
            nullableLinkAdapter.toJson(writer, value_.stops)
            name("transmodel:lines")
            nullableLinkAdapter.toJson(writer, value_.lines)
            name("timetable")
            nullableLinkAdapter.toJson(writer, value_.timetables)
            name("transmodel:directions")
            nullableLinkAdapter.toJson(writer, value_.directions)
            name("transmodel:operator")
            nullableLinkAdapter.toJson(writer, value_.operator)
            name("disruptions")
            nullableLinkAdapter.toJson(writer, value_.disruptions)
            endObject()
        }
    }
}
