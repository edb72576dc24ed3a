/*
 * Converts BikeShareSchemeApiLinks to and from JSON with the keys scheme and self. Only scheme is
 * a constructor parameter, so the mask tracks just that key. self is read separately and assigned
 * onto the built instance. A missing scheme key falls back to the default empty list through a
 * cached reflective constructor.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BikeShareSchemeApiLinksJsonAdapter(moshi: Moshi) :
    JsonAdapter<BikeShareSchemeApiLinks>() {
    /**
     * selectName returns 0 for scheme and 1 for self, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scheme", "self")
    private val arrayListOfLinkAdapter: JsonAdapter<ArrayList<Link>> = moshi.adapter(
        Types.newParameterizedType(ArrayList::class.java, Link::class.java),
        emptySet(), "schemes")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(
        Link::class.java, emptySet(), "self")

    @Volatile
    private var constructorRef: Constructor<BikeShareSchemeApiLinks>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("BikeShareSchemeApiLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): BikeShareSchemeApiLinks {
        var schemes: ArrayList<Link>? = null
        var self: Link? = null
        // Only bit 0 is used: -1 means scheme was absent, and -2 means it was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    schemes = arrayListOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schemes",
                        "scheme", reader)

                    mask0 = mask0 and -2
                }
                1 -> {
                    // A self that is present but null throws. An absent self leaves the field as
                    // the constructor set it.
                    self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
                        "self", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val  instance : BikeShareSchemeApiLinks = if (mask0 == -2) {
            BikeShareSchemeApiLinks(schemes!!)
        } else {
            val localConstructor: Constructor<BikeShareSchemeApiLinks> = constructorRef ?:
                    BikeShareSchemeApiLinks::class.java.getDeclaredConstructor(
                        ArrayList::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
            // Passing mask0 with bit 0 set tells the constructor to ignore the null schemes
            // argument.
            localConstructor.newInstance(schemes, mask0, null)
        }
        // "self" is inherited from Links, so it is set after construction
        if (self != null) instance.self = self
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: BikeShareSchemeApiLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written every time; fromJson accepts them in any order.
        writer.beginObject()
        writer.name("scheme")
        arrayListOfLinkAdapter.toJson(writer, value_.schemes)
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.endObject()
    }
}
