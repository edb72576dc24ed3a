/*
 * Converts CheckoutTerms to and from JSON with Moshi, using the keys title, currentVersion,
 * effectiveFrom and _links. fromJson stores each known key in a local and skips unknown keys.
 * title, currentVersion and effectiveFrom are required, while an absent _links falls back to the
 * data class default. A bit mask records which defaultable values were seen and decides between
 * the plain constructor and a reflective one that fills in defaults. toJson always writes all four
 * keys in a fixed order.
 */
package com.fensanix.api.features.ticketing.checkout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckoutTermsJsonAdapter(moshi: Moshi) :
        JsonAdapter<CheckoutTerms>() {
    /**
     * The position of each key in this list is the case number that selectName returns in
     * fromJson, so reordering the list changes which branch handles each key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("title", "currentVersion", "effectiveFrom",
            "_links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "currentVersion")

    private val checkoutTermsLinksAdapter: JsonAdapter<CheckoutTermsLinks> =
            moshi.adapter<CheckoutTermsLinks>(CheckoutTermsLinks::class.java, emptySet(),
            "links")

    /**
     * Caches the reflective constructor. It is volatile so other threads see it once set, and a
     * race only repeats the lookup of the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CheckoutTerms>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CheckoutTerms)"

    override fun fromJson(reader: JsonReader): CheckoutTerms {
        var title: String? = null
        var currentVersion: Long? = null
        var effectiveFrom: String? = null
        var links: CheckoutTermsLinks? = null
        // Starts with every bit set. Bit 3 (value 8) stands for links, the fourth constructor
        // parameter (index 3), and is cleared once _links is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here with unexpectedNull, while an
                // absent required key fails later with missingProperty.
                0 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                1 -> currentVersion = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currentVersion", "currentVersion", reader)
                2 -> effectiveFrom = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("effectiveFrom", "effectiveFrom", reader)
                3 -> {
                    links = checkoutTermsLinksAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("links", "_links", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit value 8 cleared is -9, so this branch runs only when _links was present and
        // no default is needed.
        if (mask0 == -9) {
            @Suppress("UNCHECKED_CAST")
            return CheckoutTerms(
                    title = title ?: throw Util.missingProperty("title", "title",
                            reader),
                    currentVersion = currentVersion ?: throw
                    Util.missingProperty("currentVersion", "currentVersion", reader),
                    effectiveFrom = effectiveFrom ?: throw Util.missingProperty("effectiveFrom",
                            "effectiveFrom", reader),
                    links = links as CheckoutTermsLinks
                    )
        } else {
            // Kotlin's default-argument constructor takes the mask as an extra int, and each bit
            // still set makes it use that parameter's default, so here links becomes an empty
            // CheckoutTermsLinks.
            val localConstructor: Constructor<CheckoutTerms> = this.constructorRef ?:
                    CheckoutTerms::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaPrimitiveType, String::class.java,
                    CheckoutTermsLinks::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "title", reader),
                    currentVersion ?: throw Util.missingProperty("currentVersion", "currentVersion",
                            reader),
                    effectiveFrom ?: throw Util.missingProperty("effectiveFrom", "effectiveFrom",
                            reader),
                    links,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckoutTerms?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("currentVersion")
        longAdapter.toJson(writer, value_.currentVersion)
        writer.name("effectiveFrom")
        stringAdapter.toJson(writer, value_.effectiveFrom)
        writer.name("_links")
        checkoutTermsLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
