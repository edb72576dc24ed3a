/*
 * Reads and writes the JSON object form of TopupCategoryLinks, whose only recognised key is
 * "logo", handing the Link value to the Moshi adapter for Link. fromJson walks the object once,
 * skips unknown keys, and records in an int bitmask whether "logo" appeared. That mask decides
 * between the primary constructor and Kotlin's synthetic defaults constructor. toJson always
 * writes the "logo" key, even when the link is null.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [TopupCategoryLinks]. Used at runtime for marshalling.
 */
class TopupCategoryLinksJsonAdapter(moshi: Moshi) : JsonAdapter<TopupCategoryLinks>() {
    /**
     * Filled lazily by fromJson. It is volatile so a lookup done on one thread is visible to
     * others, and a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TopupCategoryLinks>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("logo")
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "logo")

    override fun fromJson(reader: JsonReader): TopupCategoryLinks {
        var logo: Link? = null
        // All bits set means every parameter still takes its default; bit 0 stands for logo.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    logo = nullableLinkAdapter.fromJson(reader)
                    mask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Reading "logo", even as an explicit null, clears bit 0, so the primary constructor gets
        // the read value. Otherwise the mask stays -1 and the defaults constructor substitutes
        // logo's declared default.
        return if (mask == 0xfffffffe.toInt()) {
            TopupCategoryLinks(logo)
        } else {
            // Cached synthetic defaults constructor
            val constructorToUse: Constructor<TopupCategoryLinks> = this.constructorRef
                ?: TopupCategoryLinks::class.java.getDeclaredConstructor(Link::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorToUse.newInstance(logo, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter?, value: TopupCategoryLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer!!.beginObject()
        writer.name("logo")
        nullableLinkAdapter.toJson(writer, value.logo)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(40)
            .append("GeneratedJsonAdapter(").append("TopupCategoryLinks").append(")")
            .toString()
}
