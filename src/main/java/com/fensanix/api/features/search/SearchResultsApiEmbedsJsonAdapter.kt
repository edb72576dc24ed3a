/*
 * Converts SearchResultsApiEmbeds to and from a JSON object, passing the "place" array to a nested
 * adapter for ArrayList<SearchResult>. fromJson records in a bit mask whether "place" was seen,
 * then calls the constructor directly or through a cached reflective constructor that applies the
 * default.
 */
package com.fensanix.api.features.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultsApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchResultsApiEmbeds>() {
  @Volatile
  private var constructorRef: Constructor<SearchResultsApiEmbeds>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("place")

  private val arrayListOfSearchResultAdapter: JsonAdapter<ArrayList<SearchResult>> =
      moshi.adapter<ArrayList<SearchResult>>(Types.newParameterizedType(
      ArrayList::class.java, SearchResult::class.java), emptySet(), "place")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SearchResultsApiEmbeds").append(')') }

  override fun fromJson(reader: JsonReader): SearchResultsApiEmbeds {
    var place: ArrayList<SearchResult>? = null
    // Bit 0 stays set while "place" is absent, so the default value is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for "place" throws instead of falling back to the empty default;
          // a repeated key overwrites the earlier list.
          place = arrayListOfSearchResultAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("place", "place", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 has all 32 bits set, and clearing bit 0 gives 0xfffffffe (-2), so equality means "place"
    // was read.
    if (mask0 == 0xfffffffe.toInt()) {
      return SearchResultsApiEmbeds(
          place = place as ArrayList<SearchResult>
      )
    } else {
      // For input {} the mask stays -1, and Kotlin's default-argument constructor sees bit 0 set
      // and uses arrayListOf().
      val localConstructor: Constructor<SearchResultsApiEmbeds> = this.constructorRef
          ?: SearchResultsApiEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(place, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchResultsApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("place")
    arrayListOfSearchResultAdapter.toJson(writer, value_.place)
    writer.endObject()
  }
}
