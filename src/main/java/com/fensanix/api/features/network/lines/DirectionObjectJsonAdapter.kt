/*
 * Converts DirectionObject to and from a JSON object with six known keys, using one adapter per
 * value type; the string adapter serves both "name" and "href". fromJson reads keys in any order,
 * skips unknown ones, rejects JSON null for each non-nullable field and records in a bitmask which
 * keys appeared. That mask picks the constructor: the direct one when all six were present,
 * otherwise a cached reflective default-argument one that fills the gaps. toJson writes all six
 * keys in fixed order.
 */
package com.fensanix.api.features.network.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DirectionObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DirectionObject>() {

    /**
     * Position in this list is the index selectName returns, so it must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "origin",
            "destination",
            "vias",
            "_links",
            "href")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "origin")

    private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
            emptySet(), "vias")

    private val directionObjectLinksAdapter: JsonAdapter<DirectionObjectLinks> =
            moshi.adapter(DirectionObjectLinks::class.java, emptySet(), "links")

    /**
     * Filled on first use of the reflective path and then reused; volatile so the stored reference
     * is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<DirectionObject>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DirectionObject").append(')') }

    override fun fromJson(reader: JsonReader): DirectionObject {
        var name: String? = null
        var origin: String? = null
        var destination: String? = null
        var vias: ArrayList<String>? = null
        var links: DirectionObjectLinks? = null
        var _href: String? = null
        // Bits 0 to 5 follow the constructor parameter order name, origin, destination, vias,
        // links, _href; a cleared bit means that key was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull throws with both the property name and the JSON key, so
                    // "name": null fails the read instead of falling back to the empty default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // JSON null is accepted for origin and still clears bit 1, leaving the field
                    // null.
                    origin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    destination = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    vias = arrayListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vias", "vias", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    links = directionObjectLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    _href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_href",
                            "href", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All six low bits cleared means every key was read and the required ones were non-null,
        // so the casts below succeed.
        val result = if (mask0 == 0xffffffc0.toInt()) {
            DirectionObject.CREATOR
            DirectionObject(
                name = name as String,
                origin = origin,
                destination = destination,
                vias = vias as ArrayList<String>,
                links = links as DirectionObjectLinks,
                _href = _href as String)
        } else {
            // Example: input lacking "vias" and "href" leaves mask0 at 0xffffffe8 with bits 0x8
            // and 0x20 set, so the constructor gives vias an empty list and _href an empty string.
            val localConstructor = this.constructorRef ?:
            DirectionObject::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, ArrayList::class.java,
                    DirectionObjectLinks::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // mask0 tells the constructor which parameters take their defaults; the final marker
            // argument is passed as null.
            localConstructor.newInstance(name, origin, destination, vias, links, _href, mask0, null)
        }
        return result
    }

    /**
     * Throws on a null value instead of writing JSON null; callers that need null output wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: DirectionObject?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("origin")
        nullableStringAdapter.toJson(writer, value.origin)
        writer.name("destination")
        nullableStringAdapter.toJson(writer, value.destination)
        writer.name("vias")
        arrayListOfStringAdapter.toJson(writer, value.vias)
        writer.name("_links")
        directionObjectLinksAdapter.toJson(writer, value.links)
        writer.name("href")
        stringAdapter.toJson(writer, value._href)
        writer.endObject()
    }
}
