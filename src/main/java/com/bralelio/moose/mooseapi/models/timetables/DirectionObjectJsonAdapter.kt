/*
 * Converts DirectionObject to and from JSON with Moshi, mapping the keys name, origin,
 * destination, vias, _links and href onto its constructor. Reading makes one pass over the object
 * and hands each known value to a delegate adapter chosen by its type. Missing keys take the
 * constructor defaults. Writing emits all six keys in a fixed order. The delegate adapters are
 * taken from the supplied Moshi once, when this adapter is built, and reused for every call.
 */
package com.bralelio.moose.mooseapi.models.timetables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DirectionObjectJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionObject>() {
    /**
     * The key order fixes the indices that selectName returns below, with name at 0 and href at 5,
     * so reordering this list changes which branch reads which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "origin", "destination",
        "vias", "_links", "href")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Origin and destination use a nullable adapter, so an explicit JSON null is accepted instead
     * of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "origin")

    private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
        emptySet(), "vias")

    private val directionObjectLinksAdapter: JsonAdapter<DirectionObjectLinks> =
        moshi.adapter(DirectionObjectLinks::class.java, emptySet(), "links")

    override fun toString(): String = "GeneratedJsonAdapter(DirectionObject)"

    override fun fromJson(reader: JsonReader): DirectionObject = reader.readDirectionObject()

    override fun toJson(writer: JsonWriter, value: DirectionObject?) = writer.writeDirectionObject(value)

    private fun JsonReader.readDirectionObject(): DirectionObject {
        var name: String? = null
        var origin: String? = null
        // The Set flags tell an absent key from one given as null; both end up null here, because
        // the constructor default is also null.
        var originSet = false
        var destination: String? = null
        var destinationSet = false
        var vias: ArrayList<String>? = null
        var links: DirectionObjectLinks? = null
        var href: String? = null
        beginObject()
        while (hasNext()) {
            // selectName returns -1 for a key that is not in options and does not consume it, so
            // the name and then its value are skipped.
            val _selectedProperty = selectName(options)
            when (_selectedProperty) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                // A null for name, vias, _links or href fails with the JSON path instead of taking
                // the default.
                0 -> name = stringAdapter.fromJson(this) ?: throw JsonDataException("Non-null value 'name' was null at ${getPath()}")
                1 -> {
                    origin = nullableStringAdapter.fromJson(this)
                    originSet = true
                }
                2 -> {
                    destination = nullableStringAdapter.fromJson(this)
                    destinationSet = true
                }
                3 -> vias = arrayListOfStringAdapter.fromJson(this) ?:
                        throw JsonDataException("Non-null value 'vias' was null at ${getPath()}")
                4 -> links = directionObjectLinksAdapter.fromJson(this) ?:
                        throw JsonDataException("Non-null value 'links' was null at ${getPath()}")
                5 -> href = stringAdapter.fromJson(this) ?:
                        throw JsonDataException("Non-null value '_href' was null at ${getPath()}")
            }
        }
        endObject()
        // Missing keys take the defaults of a fresh DirectionObject; for example, a body with only
        // name leaves href empty, so resolveHref falls back to the self link.
        val defaultName: String = DirectionObject().name
        return DirectionObject(
          name = name ?: defaultName, origin = if (originSet) origin else DirectionObject().origin,
            destination = if (destinationSet) destination else
                DirectionObject().destination, vias = vias ?: DirectionObject().vias,
            links = links ?: DirectionObject().links, _href = href ?: DirectionObject()._href
        )
    }

    private fun JsonWriter.writeDirectionObject(value: DirectionObject?) {
        // Null is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("name")
        stringAdapter.toJson(this, value.name)
        name("origin")
        nullableStringAdapter.toJson(this, value.origin)
        name("destination")
        nullableStringAdapter.toJson(this, value.destination)
        name("vias")
        arrayListOfStringAdapter.toJson(this, value.vias)
        name("_links")
        directionObjectLinksAdapter.toJson(this, value.links)
        name("href")
        stringAdapter.toJson(this, value._href)
        endObject()
    }
}
