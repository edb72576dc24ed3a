/*
 * Converts TermsVersion values to and from JSON objects keyed "version", "text" and "_links",
 * using one String adapter for both text fields and a TermsVersionLinks adapter for the links.
 * fromJson accepts keys in any order, skips unknown keys and throws on an explicit null. It
 * records each key it read in a bit mask. When all three were read it calls the primary
 * constructor directly; otherwise it calls a constructor found by reflection that also takes the
 * mask, and caches it in constructorRef.
 */
package com.fensanix.api.features.user.terms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TermsVersionJsonAdapter(moshi: Moshi) : JsonAdapter<TermsVersion>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("version", "text", "_links")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "version")

    private val termsVersionLinksAdapter: JsonAdapter<TermsVersionLinks> =
        moshi.adapter(TermsVersionLinks::class.java, emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<TermsVersion>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"TermsVersion"})"

    override fun fromJson(reader: JsonReader): TermsVersion {
        var version: String? = null
        var text: String? = null
        var links: TermsVersionLinks? = null
        // Starts with every bit set; reading version clears bit 0, text bit 1 and _links bit 2, so
        // a bit still set marks a parameter absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // version
                    version = stringAdapter.fromJson(reader)
                    if (version == null)
                        throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // text
                    text = stringAdapter.fromJson(reader)
                    if (text == null)
                        throw Util.unexpectedNull("text", "text", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // links
                    links = termsVersionLinksAdapter.fromJson(reader)
                    if (links == null)
                        throw Util.unexpectedNull("links", "_links", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Both the name and its value must be consumed so the next hasNext or
                    // selectName starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with version and text read but no _links, mask is -1 & ~1 & ~2 = -4, not ~7 =
        // -8, so the else branch runs. The !! below cannot fail because each field was
        // null-checked when its bit was cleared.
        if (mask == 0x7.inv()) {
            return TermsVersion(
                version!!,
                text!!,
                links!!,
            )
        } else {
            // The field is volatile, so a constructor cached by one thread is seen by the others.
            val localConstructor: Constructor<TermsVersion> = this.constructorRef ?:
            TermsVersion::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                TermsVersionLinks::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                version,
                text,
                links,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TermsVersion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("_links")
        termsVersionLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
