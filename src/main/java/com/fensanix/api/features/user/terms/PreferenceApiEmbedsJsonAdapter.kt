/*
 * Converts PreferenceApiEmbeds to and from JSON. fromJson reads only the "preference" key, skips
 * every other key, and uses mask0 to remember whether that key appeared. If it did, the list goes
 * to the plain constructor. If not, the cached reflective constructor uses the default list.
 * toJson always writes the single key.
 */
package com.fensanix.api.features.user.terms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for PreferenceApiEmbeds.
 */
internal class PreferenceApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferenceApiEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preference")

  /**
   * The parameterized List<PreferenceEmbed> type keeps the element type, which a bare List class
   * would lose to erasure, so Moshi uses the PreferenceEmbed adapter for each item.
   */
  private val listOfPreferenceEmbedAdapter: JsonAdapter<List<PreferenceEmbed>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PreferenceEmbed::class.java),
      emptySet(), "preference")

  @Volatile
  private var constructorRef: Constructor<PreferenceApiEmbeds>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PreferenceApiEmbeds").append(')') }

  override fun fromJson(reader: JsonReader): PreferenceApiEmbeds {
    var preference: List<PreferenceEmbed>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          preference = listOfPreferenceEmbedAdapter.fromJson(reader)
          // An explicit JSON null is rejected, unlike an absent key, which falls back to the
          // default.
          if (preference == null) {
            throw Util.unexpectedNull("preference", "preference", reader)
          }
          // Only one property is tracked, so assigning the cleared mask directly gives the same
          // result as masking with and.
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
    // With the key present, mask0 is 0xfffffffe. If the key never appears, mask0 stays -1 and the
    // reflective path runs, where set bit 0 gives preference its default empty list.
    if (mask0 == 0xfffffffe.toInt()) {
      return PreferenceApiEmbeds(
          preference = preference!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructor: Constructor<PreferenceApiEmbeds>? = this.constructorRef
      if (constructor == null) {
        constructor = PreferenceApiEmbeds::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      }
      return constructor!!.newInstance(preference, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PreferenceApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preference")
    listOfPreferenceEmbedAdapter.toJson(writer, value_.preference)
    writer.endObject()
  }
}
