/*
 * Converts TermsVersionLinks to and from JSON objects keyed "self" and "accept", skipping any
 * other key. A null self is rejected while a null accept is kept. A bit mask records which keys
 * appeared and chooses between the primary constructor and a cached constructor, found by
 * reflection, that takes the mask.
 */
package com.fensanix.api.features.user.terms

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TermsVersionLinksJsonAdapter(moshi: Moshi) : JsonAdapter<TermsVersionLinks>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("self", "accept")

    private val linkAdapter: JsonAdapter<Link> =
        moshi.adapter(Link::class.java, emptySet(), "self")

    /**
     * Same Moshi lookup as linkAdapter, but its result is stored without a null check, so a JSON
     * null for accept passes through as null.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(Link::class.java, emptySet(), "acceptLink")

    @Volatile
    private var constructorRef: Constructor<TermsVersionLinks>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"TermsVersionLinks"})"

    override fun fromJson(reader: JsonReader): TermsVersionLinks {
        var self: Link? = null
        var acceptLink: Link? = null
        // Bit 0 stands for self and bit 1 for accept; a bit still set after the loop marks a key
        // that was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // self
                    self = linkAdapter.fromJson(reader)
                    if (self == null)
                        throw Util.unexpectedNull("self", "self", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // acceptLink
                    acceptLink = nullableLinkAdapter.fromJson(reader)
                    // The bit is cleared even when the value was null, so an explicit null counts
                    // as present.
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with only self leaves mask at -1 & ~1 = -2, not ~3 = -4, so the
        // reflective constructor receives mask -2 with bit 1 set for the missing accept.
        if (mask == 0x3.inv()) {
            return TermsVersionLinks(
                self!!,
                acceptLink,
            )
        } else {
            val localConstructor: Constructor<TermsVersionLinks> = this.constructorRef ?:
            TermsVersionLinks::class.java.getDeclaredConstructor(
                Link::class.java,
                Link::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                self,
                acceptLink,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TermsVersionLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("accept")
        nullableLinkAdapter.toJson(writer, value.acceptLink)
        writer.endObject()
    }
}
