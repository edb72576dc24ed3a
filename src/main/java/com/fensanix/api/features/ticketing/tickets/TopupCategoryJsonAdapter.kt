/*
 * Reads and writes TopupCategory as a JSON object using Moshi's streaming reader and writer.
 * fromJson gathers each known key into a nullable local and builds the object only after the
 * closing brace. Missing optional keys get the same defaults as the constructor, while a missing
 * href or title throws. toJson always writes all seven keys in a fixed order. The shared nested
 * adapters are created once from the Moshi instance and reused for every call.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.common.Colours
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import net.callumtaylor.geojson.GeoJsonObject

class TopupCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopupCategory>() {
    /**
     * selectName returns the index of the matched name in this list, or -1 for an unknown key. The
     * when branches below rely on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("href", "title", "description", "type", "colors",
        "location", "_links")

    /**
     * One String adapter serves href, title, description and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "href")

    private val coloursAdapter: JsonAdapter<Colours> = moshi.adapter(Colours::class.java,
        emptySet(), "colors")

    private val nullableGeoJsonObjectAdapter: JsonAdapter<GeoJsonObject?> =
        moshi.adapter(GeoJsonObject::class.java, emptySet(), "location")

    private val topupCategoryLinksAdapter: JsonAdapter<TopupCategoryLinks> =
        moshi.adapter(TopupCategoryLinks::class.java, emptySet(), "links")

    /**
     * The capacity 35 is the exact length of the built text: 21 + 13 + 1 characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TopupCategory").append(')')
    }

    override fun fromJson(reader: JsonReader): TopupCategory {
        var href: String? = null
        var title: String? = null
        var description: String? = null
        var type: String? = null
        var colours: Colours? = null
        var location: GeoJsonObject? = null
        var links: TopupCategoryLinks? = null
        reader.beginObject()
        // A repeated key simply overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any non-null field throws at once, naming both the
                // property and its JSON key.
                0 -> href = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("href", "href", reader)
                1 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                3 -> type = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                4 -> colours = coloursAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("colors", "colors", reader)
                // Location is the only field that accepts an explicit null.
                5 -> location = nullableGeoJsonObjectAdapter.fromJson(reader)
                6 -> links = topupCategoryLinksAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("links", "_links", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"href":"a","title":"b","x":1} skips x and yields empty description and
        // type, Colours() and TopupCategoryLinks(). Without "href" it throws missingProperty.
        return TopupCategory(
            href = href ?: throw Util.missingProperty("href", "href", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: "",
            type = type ?: "",
            colors = colours ?: Colours(),
            location = location,
            links = links ?: TopupCategoryLinks()
        )
    }

    override fun toJson(writer: JsonWriter, value: TopupCategory?) {
        if (value == null) {
            // A null top-level value is rejected here, since the adapter itself does not handle
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("colors")
        coloursAdapter.toJson(writer, value.colors)
        writer.name("location")
        nullableGeoJsonObjectAdapter.toJson(writer, value.location)
        writer.name("_links")
        topupCategoryLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
