/*
 * Converts FavouritesApiLinks to and from a JSON object with Moshi. fromJson matches each key
 * against options, decodes the four lists with one shared list adapter and self with a link
 * adapter, and records in a bitmask which lists were present. When all four appear it calls the
 * primary constructor; otherwise it calls the default-argument constructor through reflection, so
 * absent lists fall back to their declared empty defaults. self is assigned after construction,
 * and toJson always writes all five keys.
 */
package com.fensanix.api.features.favourites

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavouritesApiLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavouritesApiLinks>() {

    /**
     * Positions in this list are the indices selectName returns, matching branches 0 to 4 in
     * fromJson.
     */
    private val options = JsonReader.Options.of("favourite:line", "favourite:stop", "favourite:plan", "favourite:unknown", "self")
    private val arrayListOfLinkAdapter: JsonAdapter<ArrayList<Link>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Link::class.java), emptySet(), "lines")
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    @Volatile
    private var constructorRef: Constructor<FavouritesApiLinks>? = null


    override fun fromJson(reader: JsonReader): FavouritesApiLinks {
        var lines: ArrayList<Link>? = null
        var stops: ArrayList<Link>? = null
        var plans: ArrayList<Link>? = null
        var unknown: ArrayList<Link>? = null
        var self: Link? = null
        // Bits 0 to 3 stay set for lists not seen; for example, with only line and stop present,
        // -1 and ~1 and ~2 gives -4, so plans and unknown take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys outside options are skipped along with their values rather than failing
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0   -> {
                    // An explicit JSON null throws instead of falling back to the default empty
                    // list.
                    lines = this.arrayListOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lines", "favourite:line", reader)
                    mask = mask and 1.inv()
                }
                1   -> {
                    stops = this.arrayListOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stops", "favourite:stop", reader)
                    mask = mask and 2.inv()
                }
                2   -> {
                    plans = this.arrayListOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plans", "favourite:plan", reader)
                    mask = mask and 4.inv()
                }
                3   -> {
                    unknown = this.arrayListOfLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unknown", "favourite:unknown", reader)
                    mask = mask and 8.inv()
                }
                4   -> {
                    self = this.linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                }
            }
        }
        reader.endObject()
        // -16 means the low four bits are all cleared, so every list key was present and the nulls
        // below cannot occur.
        val result = if (mask == -16) {
            FavouritesApiLinks(lines!!, stops!!, plans!!, unknown!!)
        } else {
            val current = constructorRef
            if (current == null) {
                val constructor = FavouritesApiLinks::class.java.getDeclaredConstructor(ArrayList::class.java, ArrayList::class.java, ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                current
            }.newInstance(lines, stops, plans, unknown, mask, null)
        }

        return result.apply {
            // If the JSON had no self key, the instance keeps the self value it already holds.
            this.self = self ?: this.self
        }
    }


    override fun toJson(writer: JsonWriter, value: FavouritesApiLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favourite:line")
        arrayListOfLinkAdapter.toJson(writer, value.lines)
        writer.name("favourite:stop")
        arrayListOfLinkAdapter.toJson(writer, value.stops)
        writer.name("favourite:plan")
        arrayListOfLinkAdapter.toJson(writer, value.plans)
        writer.name("favourite:unknown")
        arrayListOfLinkAdapter.toJson(writer, value.unknown)
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.endObject()
    }


    override fun toString() = "GeneratedJsonAdapter(FavouritesApiLinks)"

}
