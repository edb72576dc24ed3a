/*
 * Converts SearchResultsResponseEmbeds to and from JSON with Moshi, reading the place array into
 * an ArrayList of SearchResult and skipping every other name. fromJson and toJson forward to the
 * read and write methods. Each element of the array is parsed by the SearchResult adapter that
 * Moshi resolves for the element type.
 */
package com.bralelio.moose.mooseapi.models.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchResultsResponseEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultsResponseEmbeds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("place")
    /**
     * Types.newParameterizedType keeps the element type; ArrayList::class.java alone would lose
     * SearchResult to erasure, and Moshi could not choose an adapter for the elements.
     */
    private val arrayListOfSearchResultAdapter: JsonAdapter<ArrayList<SearchResult>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, SearchResult::class.java),
                    emptySet(), "place")

    override fun fromJson(reader: JsonReader): SearchResultsResponseEmbeds? = readSearchResultsResponseEmbeds(reader)

    override fun toJson(writer: JsonWriter, value: SearchResultsResponseEmbeds?) {
        writeSearchResultsResponseEmbeds(writer, value)
    }

    fun readSearchResultsResponseEmbeds(reader: JsonReader): SearchResultsResponseEmbeds {
        var place: ArrayList<SearchResult>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // "place": null fails with a JsonDataException, while "place": [] gives an
                    // empty list.
                    place = arrayListOfSearchResultAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'place' was null at ${reader.path}")
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = SearchResultsResponseEmbeds()
        // An absent place falls back to the default, a new empty ArrayList, so the result's list
        // is never null.
        return SearchResultsResponseEmbeds(
                place = place ?: result.place
        )
    }

    fun writeSearchResultsResponseEmbeds(writer: JsonWriter, value: SearchResultsResponseEmbeds?) {
        // Writing a null value requires wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("place")
        arrayListOfSearchResultAdapter.toJson(writer, value.place)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResultsResponseEmbeds)"
}
