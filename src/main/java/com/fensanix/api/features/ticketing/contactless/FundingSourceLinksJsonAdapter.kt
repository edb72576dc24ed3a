/*
 * Converts FundingSourceLinks to and from JSON with Moshi, using the same scheme as the funding
 * source adapter. Reading makes one pass over the object, sends each key to a delegate adapter and
 * tracks present keys in a four-bit mask. A complete object goes through the primary constructor.
 * A partial one goes through a cached reflective constructor that receives the mask and applies
 * the declared defaults.
 */
package com.fensanix.api.features.ticketing.contactless

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FundingSourceLinksJsonAdapter(moshi: Moshi) : JsonAdapter<FundingSourceLinks>() {
    /**
     * Position n here matches branch n in fromJson and bit n of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "cap_progress",
            "funding_sources", "charges")
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter<Link>(Link::class.java,
            emptySet(), "self")
    /**
     * Serves cap_progress, funding_sources and charges, whose JSON nulls are kept as null.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
            moshi.adapter<Link?>(Link::class.java, emptySet(), "capProgress")

    // Cached synthetic constructor that applies Kotlin default values for absent properties
    @Volatile
    private var constructorRef: Constructor<FundingSourceLinks>? = null

    override fun fromJson(reader: JsonReader): FundingSourceLinks? {
        reader.beginObject()
        // Bits 0 to 3 start set and are cleared as self, cap_progress, funding_sources and charges
        // are read.
        var mask = -1
        var self: Link? = null
        var capProgress: Link? = null
        var fundingSources: Link? = null
        var charges: Link? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    self = linkAdapter.fromJson(reader)
                    // An absent self falls back to its default, but a self key holding null is
                    // rejected here.
                    if (self == null) {
                        throw Util.unexpectedNull("self", "self", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    capProgress = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    fundingSources = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    charges = nullableLinkAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // -16 is 0xFFFFFFF0, meaning all four keys were present. Example: a payload with only self
        // and charges clears bits 0 and 3, giving 0xFFFFFFF6 (-10). The other branch then runs,
        // and the two missing links get their defaults.
        return if (mask == -16) {
            FundingSourceLinks(self!!, capProgress, fundingSources, charges)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // The parameter list is four Link parameters, then the Int mask, then the marker
                // class, matching the property order of FundingSourceLinks.
                constructor = FundingSourceLinks::class.java.getDeclaredConstructor(Link::class.java,
                        Link::class.java, Link::class.java, Link::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            constructor!!.newInstance(self, capProgress, fundingSources, charges,
                    mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FundingSourceLinks?) {
        // Null values are refused; wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        // Every key is written. The optional links go through the nullable adapter, so a null link
        // reaches the writer as a JSON null.
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.name("cap_progress")
        nullableLinkAdapter.toJson(writer, value_.capProgress)
        writer.name("funding_sources")
        nullableLinkAdapter.toJson(writer, value_.fundingSources)
        writer.name("charges")
        nullableLinkAdapter.toJson(writer, value_.charges)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FundingSourceLinks)".length.let {
            val sb = StringBuilder(it)
            sb.append("GeneratedJsonAdapter(FundingSourceLinks)")
            sb.toString()
        }
    }
}
