/*
 * Converts EmbeddedAttractionType to and from JSON with Moshi. fromJson reads keys in any order
 * into locals and records in a bit mask which ones arrived. With both present it uses the plain
 * constructor; otherwise the Kotlin defaults constructor fills in the missing fields. toJson
 * writes both keys.
 */
package com.fensanix.api.features.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmbeddedAttractionTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmbeddedAttractionType>() {
  /**
   * selectName returns an index into this list, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value",
      "field_attraction_category_icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val arrayListOfInflatedAttractionIconAdapter:
      JsonAdapter<ArrayList<InflatedAttractionIcon>> = moshi.adapter(Types.newParameterizedType(
      ArrayList::class.java,
      InflatedAttractionIcon::class.java), emptySet(), "icon")

  /**
   * Defaults constructor, looked up once; a race between threads only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EmbeddedAttractionType>? = null

  override fun toString(): String =
      buildString(44) {
        append("GeneratedJsonAdapter(").append("EmbeddedAttractionType").append(')')
      }

  override fun fromJson(reader: JsonReader): EmbeddedAttractionType {
    reader.beginObject()
    // Each property read clears its bit; -4 means both were present
    var mask = -1
    var value: String? = null
    var icon: ArrayList<InflatedAttractionIcon>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped and ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected even though the property has a default; only an
          // absent key uses the default.
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask = mask and 1.inv()
        }
        1 -> {
          icon = arrayListOfInflatedAttractionIconAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("icon", "field_attraction_category_icon", reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    if (mask == -4) {
      return EmbeddedAttractionType(
          value!!,
          icon!!
          )
    }
    // Example: only value present gives mask -2; bit 1 still set tells the constructor to use the
    // default empty icon list.
    var localConstructor: Constructor<EmbeddedAttractionType>? = constructorRef
    if (localConstructor == null) {
      localConstructor = EmbeddedAttractionType::class.java.getDeclaredConstructor(String::class.java,
          ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // Missing fields are passed as null and replaced by defaults; the last null fills the
    // constructor marker slot.
    return localConstructor!!.newInstance(
        value,
        icon,
        mask,

        null)
  }

  override fun toJson(writer: JsonWriter, value_: EmbeddedAttractionType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("field_attraction_category_icon")
    arrayListOfInflatedAttractionIconAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
