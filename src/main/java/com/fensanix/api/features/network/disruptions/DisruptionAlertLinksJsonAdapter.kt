/*
 * Reads and writes DisruptionAlertLinks as a JSON object with one optional "info" key. A null info
 * is accepted here, and the mask only records whether the key appeared. If the key is present, the
 * value read is passed straight to the constructor, null included. If it is absent, a cached
 * reflective constructor applies the declared default of null.
 */
package com.fensanix.api.features.network.disruptions

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class DisruptionAlertLinksJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisruptionAlertLinks>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("info")

    /**
     * Because this adapter is nullable, a JSON null yields a null Link rather than an error.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(Link::class.java, emptySet(), "info")

    @Volatile
    private var constructorRef: Constructor<DisruptionAlertLinks>? = null

    /**
     * 42 is the exact length of the result: 21 characters of prefix, 20 of type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DisruptionAlertLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): DisruptionAlertLinks? {
        var info: Link? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    info = nullableLinkAdapter.fromJson(reader)
                    // The mask is assigned outright instead of having a bit cleared; the result is
                    // the same because only bit 0 is tracked.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // When "info" was present the mask equals 0xfffffffe, and the plain constructor receives
        // whatever value was read.
        if (mask0 == 0xfffffffe.toInt()) {
            return DisruptionAlertLinks(
                info = info,
            )
        }
        // Reached only when "info" never appeared and the mask is still -1, so the constructor
        // gives info its declared default.
        val localConstructor: Constructor<DisruptionAlertLinks> =
            this.constructorRef ?:
                DisruptionAlertLinks::class.java.getDeclaredConstructor(Link::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
            }
        return localConstructor.newInstance(info,
            mask0,
            null,
        )
    }

    /**
     * A null value is refused and needs a nullSafe wrapper, but a null info is passed on to the
     * nullable Link adapter.
     */
    override fun toJson(writer: JsonWriter, value_: DisruptionAlertLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        nullableLinkAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
