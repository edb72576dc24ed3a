/*
 * Converts SearchResult to and from JSON for Moshi. fromJson matches each name against a fixed
 * option list and passes the value to a per-type adapter. It also records in a bit mask which keys
 * it has seen. When all seven keys were present, it calls the primary constructor directly.
 * Otherwise it calls a constructor found by reflection that also takes the mask, so Kotlin fills
 * in the defaults for absent keys. toJson writes all seven keys in declaration order.
 */
package com.fensanix.api.features.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.callumtaylor.geojson.Point

/**
 * ```
 * data class SearchResult (
 *   @param:Json(name = "id") var id: String = "",
 *   @param:Json(name = "type") var type: String = "",
 *   @param:Json(name = "commonName") var commonName: String = "",
 *   @param:Json(name = "localityName") var localityName: String = "",
 *   @param:Json(name = "distance") var distance: String? = null,
 *   @param:Json(name = "location") var location: Point? = null,
 *   @param:Json(name = "_links") var links: SearchResultLinks = SearchResultLinks(),
 * )
 * ```
 */
class SearchResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchResult>() {
  /**
   * The order here fixes the index that selectName returns: 0 for id through 6 for _links. Each
   * index matches a when branch and the mask bit that branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "commonName",
      "localityName", "distance", "location", "_links")

  /**
   * One adapter serves all four non-null string fields. Each field checks for null on its own.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "distance")

  private val nullablePointAdapter: JsonAdapter<Point?> = moshi.adapter(Point::class.java,
      emptySet(), "location")

  private val searchResultLinksAdapter: JsonAdapter<SearchResultLinks> =
      moshi.adapter(SearchResultLinks::class.java, emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<SearchResult>? = null

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("SearchResult").append(')')
  }

  @Suppress("UNCHECKED_CAST", "CheckResult")
  override fun fromJson(reader: JsonReader): SearchResult? {
    var id: String? = null
    var type: String? = null
    var commonName: String? = null
    var localityName: String? = null
    var distance: String? = null
    var location: Point? = null
    var links: SearchResultLinks? = null

    reader.beginObject()
    // All bits start set, and each key found clears its own bit. For example, id clears bit 0
    // (0xfffffffe) and _links clears bit 6 (0xffffffbf).
    var mask0: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null for a non-null property throws here rather than falling back to
          // the default. An absent key is handled after the loop.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          commonName = stringAdapter.fromJson(reader)
          if (commonName == null) {
            throw Util.unexpectedNull("commonName", "commonName", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          localityName = stringAdapter.fromJson(reader)
          if (localityName == null) {
            throw Util.unexpectedNull("localityName", "localityName", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // distance and location accept null, so an explicit null still clears the bit and
          // replaces the default.
          distance = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          location = nullablePointAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          links = searchResultLinksAdapter.fromJson(reader)
          if (links == null) {
            throw Util.unexpectedNull("links", "_links", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has its low seven bits clear, meaning every key appeared, so each !! below finds
    // a value.
    if (mask0 == 0xffffff80.toInt()) {
      return SearchResult(
          id = id!!,
          type = type!!,
          commonName = commonName!!,
          localityName = localityName!!,
          distance = distance,
          location = location,
          links = links!!
      )
    }

    // Some key was missing. The synthetic constructor takes the seven values plus the mask, and
    // each set bit makes it use that parameter's default. Example: JSON without distance and
    // _links leaves bits 4 and 6 set (mask 0xffffffd0). distance then becomes null and links
    // becomes a new SearchResultLinks().
    val constructorRef = this.constructorRef ?:
        SearchResult::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Point::class.java,
            SearchResultLinks::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return constructorRef.newInstance(
        id,
        type,
        commonName,
        localityName,
        distance,
        location,
        links,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * Keys go out in the same order as the options list. The nullable adapters pass a null distance
   * or location on to the writer as null.
   */
  override fun toJson(writer: JsonWriter, value_: SearchResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("commonName")
    stringAdapter.toJson(writer, value_.commonName)
    writer.name("localityName")
    stringAdapter.toJson(writer, value_.localityName)
    writer.name("distance")
    nullableStringAdapter.toJson(writer, value_.distance)
    writer.name("location")
    nullablePointAdapter.toJson(writer, value_.location)
    writer.name("_links")
    searchResultLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
