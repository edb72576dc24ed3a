/*
 * Converts Coverage objects to and from JSON objects with the keys id, name, description, colors
 * and _links, passing each value to an adapter for its type obtained from the Moshi instance.
 * fromJson records in a bit mask which keys appeared. If all of them did, it calls the constructor
 * directly; otherwise it uses a cached reflective constructor that takes the mask. toJson writes
 * all five keys in a fixed order and rejects a null Coverage.
 */
package com.fensanix.api.features.ticketing.coverage

import com.fensanix.api.features.common.Colours
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Coverage>() {
    /**
     * The position of each name in this list is the case number matched in fromJson, so reordering
     * it changes which variable each value is stored in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "description", "colors", "_links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "description")

    private val coloursAdapter: JsonAdapter<Colours> = moshi.adapter(Colours::class.java,
            emptySet(), "colors")

    private val coverageLinksAdapter: JsonAdapter<CoverageLinks> =
            moshi.adapter(CoverageLinks::class.java, emptySet(), "links")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Coverage").append(')')
    }

    override fun fromJson(reader: JsonReader): Coverage {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var colours: Colours? = null
        var links: CoverageLinks? = null
        // Starts with every bit set, and each key that is read clears its own bit (id is bit 0,
        // _links is bit 4), so a bit still set means that key was absent.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key throws the exception built by
                    // unexpectedNull instead of being stored, while a missing key is simply left
                    // unset.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and (0xfffffffe).toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and (0xfffffffd).toInt()
                }
                2 -> {
                    // This is the only key that accepts an explicit null, and the null still
                    // clears bit 2, so null is passed on rather than the default.
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0xfffffffb).toInt()
                }
                3 -> {
                    colours = coloursAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors",
                            "colors", reader)
                    mask = mask and (0xfffffff7).toInt()
                }
                4 -> {
                    // Errors name the property as links and the JSON key as _links.
                    links = coverageLinksAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("links", "_links", reader)
                    mask = mask and (0xffffffef).toInt()
                }
                -1 -> {
                    // selectName returns -1 for names not in options, and both the name and its
                    // value are consumed, so extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has exactly the low five bits clear, meaning every key was present. For
        // example, a payload with only id and name leaves the mask at 0xfffffffc, so the
        // reflective branch is taken.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Coverage(
                    id = id as String,
                    name = name as String,
                    description = description,
                    colors = colours as Colours,
                    links = links as CoverageLinks
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Coverage> = this.constructorRef ?:
                    Coverage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Colours::class.java, CoverageLinks::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Set bits in the mask tell this constructor which parameters to replace with their
            // defaults, so the nulls held for absent keys are not used as they are. The trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                name,
                description,
                colours,
                links,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Coverage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and description goes to the nullable
        // adapter even when it is null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("colors")
        coloursAdapter.toJson(writer, value_.colors)

        writer.name("_links")
        coverageLinksAdapter.toJson(writer, value_.links)

        writer.endObject()
    }

    /**
     * The [JsonAdapter.fromJson] method sometimes needs to construct instances of T but cannot
     * know what arguments to pass to its constructor. This field caches a reflective constructor
     * so that it may be called when necessary.
     */
    @Volatile
    private var constructorRef: Constructor<Coverage>? = null
}
