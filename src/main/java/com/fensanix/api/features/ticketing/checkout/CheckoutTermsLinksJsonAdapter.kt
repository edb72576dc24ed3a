/*
 * Converts CheckoutTermsLinks to and from JSON with Moshi, using the keys self and current. On
 * read both keys are optional: a missing key leaves its bit set in mask0 so the data class default
 * applies, and unknown keys are skipped. self must not be JSON null, while current accepts null
 * through a nullable adapter. toJson always writes both keys, self first and then current.
 */
package com.fensanix.api.features.ticketing.checkout

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckoutTermsLinksJsonAdapter(moshi: Moshi) :
        JsonAdapter<CheckoutTermsLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self", "current")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter<Link>(Link::class.java, emptySet(),
            "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter<Link?>(Link::class.java,
            emptySet(), "current")

    @Volatile
    private var constructorRef: Constructor<CheckoutTermsLinks>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CheckoutTermsLinks)"

    override fun fromJson(reader: JsonReader): CheckoutTermsLinks {
        var self: Link? = null
        var current: Link? = null
        // Bit 0 (value 1) marks self and bit 1 (value 2) marks current, and each bit is cleared
        // when its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    self = linkAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("self", "self", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit null still clears the bit, so the result is null rather than the
                    // default, which is also null here.
                    current = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit values 1 and 2 cleared is -4, meaning both keys were seen and the plain
        // constructor can take them directly. For example, JSON with only current leaves mask0 at
        // -3, so the default path supplies Link("") for self.
        if (mask0 == -4) {
            return CheckoutTermsLinks(
                    self = self as Link,
                    current = current
                    )
        } else {
            val localConstructor: Constructor<CheckoutTermsLinks> = this.constructorRef ?:
                    CheckoutTermsLinks::class.java.getDeclaredConstructor(Link::class.java,
                    Link::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    self,
                    current,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckoutTermsLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value_.self)
        writer.name("current")
        nullableLinkAdapter.toJson(writer, value_.current)
        writer.endObject()
    }
}
