/*
 * Converts SearchResultLinks to and from JSON for Moshi, mapping the single key naptan:stop to the
 * stop property. fromJson notes whether the key appeared. If it did, the plain constructor is
 * used. If not, a constructor found by reflection applies stop's default. toJson always writes the
 * key.
 */
package com.fensanix.api.features.search

import com.fensanix.api.features.network.stops.Stop
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * data class SearchResultLinks(
 *   @param:Json(name = "naptan:stop") var stop: Stop? = null,
 * )
 * ```
 */
class SearchResultLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchResultLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("naptan:stop")

  private val nullableStopAdapter: JsonAdapter<Stop?> = moshi.adapter(Stop::class.java, emptySet(),
      "stop")

  @Volatile
  private var constructorRef: Constructor<SearchResultLinks>? = null

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("SearchResultLinks").append(')')
  }

  @Suppress("UNCHECKED_CAST", "CheckResult")
  override fun fromJson(reader: JsonReader): SearchResultLinks? {
    var stop: Stop? = null

    reader.beginObject()
    // With only one property, seeing the key sets the mask straight to bit 0 cleared instead of
    // and-ing into it.
    var mask0: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted for stop and still counts as the key being present.
          stop = nullableStopAdapter.fromJson(reader)
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means the key was seen. An empty object {} leaves the mask at -1 and takes the
    // reflective path, where set bit 0 gives stop its default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      return SearchResultLinks(stop)
    }

    // Looked up once and then reused on later calls that lack the key.
    val constructorRef = this.constructorRef ?:
        SearchResultLinks::class.java.getDeclaredConstructor(Stop::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return constructorRef.newInstance(
        stop,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: SearchResultLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("naptan:stop")
    // naptan:stop is written even when stop is null, which hands null to the nullable adapter.
    nullableStopAdapter.toJson(writer, value_.stop)
    writer.endObject()
  }
}
