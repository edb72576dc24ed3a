/*
 * Converts a charges response's links object to and from ChargesApiLinks. fromJson records which
 * of the four keys appeared in a bit mask. It then calls the constructor directly when all four
 * were present, or otherwise a cached reflective constructor that receives the mask. toJson writes
 * the four names in a fixed order.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargesApiLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargesApiLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self", "faq", "export",
            "linked_card_faq")

    /**
     * Both adapters are looked up for Link with no qualifiers and differ only in Kotlin type, so a
     * null for self is rejected in fromJson through unexpectedNull.
     */
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
            "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java,
            emptySet(), "faq")

    /**
     * Volatile so a constructor found by one thread is seen by others; simultaneous first calls
     * may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChargesApiLinks>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ChargesApiLinks").append(')') }

    override fun fromJson(reader: JsonReader): ChargesApiLinks {
        var `self`: Link? = null
        var `faq`: Link? = null
        var `export`: Link? = null
        var `linkedFaq`: Link? = null
        // Starts with all bits set; reading field i clears bit i, so the low four bits mark the
        // keys that never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    `self` = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
                            "self", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    `faq` = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    `export` = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    `linkedFaq` = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Every key was present only if all four low bits are clear. For example, with just self
        // and faq present the mask is 0xfffffffc, so the reflective branch runs.
        if (mask == 0xfffffff0.toInt()) {
            return ChargesApiLinks(
                `self` as Link,
                `faq`,
                `export`,
                `linkedFaq`
            )
        } else {
            // This constructor takes the mask and a marker as extra arguments, and each set bit
            // selects the declared default for that parameter.
            val localConstructor: Constructor<ChargesApiLinks> = this.constructorRef ?:
                    ChargesApiLinks::class.java.getDeclaredConstructor(Link::class.java,
                    Link::class.java, Link::class.java, Link::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                `self`,
                `faq`,
                `export`,
                `linkedFaq`,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChargesApiLinks?) {
        if (value == null) {
            // Null is rejected here; wrap with nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("faq")
        nullableLinkAdapter.toJson(writer, value.faq)
        writer.name("export")
        nullableLinkAdapter.toJson(writer, value.export)
        writer.name("linked_card_faq")
        nullableLinkAdapter.toJson(writer, value.linkedFaq)
        writer.endObject()
    }
}
