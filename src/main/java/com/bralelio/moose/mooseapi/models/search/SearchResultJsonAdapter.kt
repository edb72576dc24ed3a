/*
 * Converts SearchResult to and from JSON with Moshi's streaming reader and writer. Each field goes
 * through an adapter that is fetched once from the Moshi instance at construction. fromJson and
 * toJson only forward to readSearchResult and writeSearchResult. Reading collects each field into
 * a local and then builds the object, falling back to constructor defaults for absent names.
 * Writing names all seven fields in a fixed order.
 */
package com.bralelio.moose.mooseapi.models.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import net.callumtaylor.geojson.Point

class SearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResult>() {
    /**
     * The position of each name here is the branch number that selectName returns in
     * readSearchResult, so reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "type", "commonName", "localityName", "distance", "location", "_links")
    /**
     * Shared by id, type, commonName and localityName, all of which are non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    /**
     * A separate nullable adapter for distance, so a JSON null is kept instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "distance")
    private val nullablePointAdapter: JsonAdapter<Point?> = moshi.adapter(Point::class.java,
            emptySet(), "location")
    private val searchResultLinksAdapter: JsonAdapter<SearchResultLinks> =
            moshi.adapter(SearchResultLinks::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): SearchResult? = readSearchResult(reader)

    override fun toJson(writer: JsonWriter, value: SearchResult?) {
        writeSearchResult(writer, value)
    }

    fun readSearchResult(reader: JsonReader): SearchResult {
        var id: String?
        var type: String?
        var commonName: String?
        var localityName: String?
        var distance: String? = null
        var distanceSet = false
        var location: Point? = null
        var locationSet = false
        var _links: SearchResultLinks?
        reader.beginObject()
        // All the required locals start null, so after the loop a null means the name never
        // appeared; an explicit JSON null throws instead.
        id = null
        type = id
        commonName = id
        localityName = id
        _links = null
        while (reader.hasNext()) {
            // selectName returns the matched index in options, or -1 for any other name, which is
            // then skipped along with its whole value, nested objects included.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null field throws a JsonDataException that names the
                    // field and the reader path, rather than defaulting to an empty string.
                    id = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }

                1 -> {
                    type = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                }

                2 -> {
                    commonName = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'commonName' was null at ${reader.path}")
                }

                3 -> {
                    localityName = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'localityName' was null at ${reader.path}")
                }

                // The Set flag separates an explicit null from an absent name: {"distance": null}
                // sets the flag and keeps null, while a missing distance takes the constructor
                // default, which is also null.
                4 -> {
                    distance = nullableStringAdapter.fromJson(reader)
                    distanceSet = true
                }

                5 -> {
                    location = nullablePointAdapter.fromJson(reader)
                    locationSet = true
                }

                6 -> {
                    _links = searchResultLinksAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A default-constructed instance supplies the fallback for each absent field, so an empty
        // object {} yields empty strings, a null distance and location, and an empty
        // SearchResultLinks.
        val result = SearchResult()
        return SearchResult(
                id = id ?: result.id,
                type = type ?: result.type,
                commonName = commonName ?: result.commonName,
                localityName = localityName ?: result.localityName,
                distance = if (distanceSet) distance else result.distance,
                location = if (locationSet) location else result.location,
                links = _links ?: result.links
        )
    }

    fun writeSearchResult(writer: JsonWriter, value: SearchResult?) {
        // A null value is rejected here; wrapping the adapter in Moshi's nullSafe() writes a JSON
        // null before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("commonName")
        stringAdapter.toJson(writer, value.commonName)
        writer.name("localityName")
        stringAdapter.toJson(writer, value.localityName)
        writer.name("distance")
        nullableStringAdapter.toJson(writer, value.distance)
        writer.name("location")
        nullablePointAdapter.toJson(writer, value.location)
        writer.name("_links")
        searchResultLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResult)"
}
