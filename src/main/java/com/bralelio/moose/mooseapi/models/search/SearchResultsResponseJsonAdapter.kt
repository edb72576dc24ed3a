/*
 * Converts SearchResultsResponse to and from a JSON object whose only recognized key is
 * "_embedded". fromJson and toJson forward to the public read and write helpers. Those helpers
 * share the options table and a nested embeds adapter that is fetched from Moshi once, at
 * construction. Reading skips unknown keys and falls back to a default instance's embeds when the
 * key is absent.
 */
package com.bralelio.moose.mooseapi.models.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchResultsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "_embedded")

  private val searchResultsResponseEmbedsAdapter: JsonAdapter<SearchResultsResponseEmbeds?> =
      moshi.adapter(SearchResultsResponseEmbeds::class.java, emptySet(), "embeds")

  override fun fromJson(reader: JsonReader): SearchResultsResponse? {
      return readSearchResultsResponse(reader)
  }
  
  override fun toJson(writer: JsonWriter, value: SearchResultsResponse?) {
      writeSearchResultsResponse(writer,value)
  }

  fun readSearchResultsResponse(reader: JsonReader): SearchResultsResponse {
    var _embedded: SearchResultsResponseEmbeds? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here; only a missing key reaches the default
            // below.
            _embedded = searchResultsResponseEmbedsAdapter.fromJson(reader) ?:
                throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Built on every read just to borrow its embeds default, so {} yields
    // SearchResultsResponse().embeds.
    val defaultInstance = SearchResultsResponse()
    return SearchResultsResponse(
        embeds = _embedded ?: defaultInstance.embeds
        )
  }

  fun writeSearchResultsResponse(writer: JsonWriter, value: SearchResultsResponse?) {
    // Nulls are refused; callers who need them must use nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    searchResultsResponseEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchResultsResponse)"
}
