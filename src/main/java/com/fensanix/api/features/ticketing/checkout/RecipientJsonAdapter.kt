/*
 * Converts a Recipient to and from a JSON object with optional "email" and "name" string keys.
 * fromJson reads the keys in any order and records in a bit mask which ones appeared. It then
 * calls the two-argument constructor when both were present, or otherwise a reflective constructor
 * that lets Recipient supply its own defaults. toJson emits both names in a fixed order.
 */
package com.fensanix.api.features.ticketing.checkout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION_ERROR")
class RecipientJsonAdapter(moshi: Moshi) : JsonAdapter<Recipient>() {
  /**
   * The order here matters: selectName returns 0 for "email" and 1 for "name", which matches the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "email")

  @Volatile
  private var constructorRef: Constructor<Recipient>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Recipient").append(')')
    }

  override fun fromJson(reader: JsonReader): Recipient {
    var email: String? = null
    var name: String? = null
    // All bits start set, and each key read clears its own bit (bit 0 for email, bit 1 for name).
    // A bit still set at the end marks an absent argument that should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys seen leaves 0xfffffffc. If only "email" came, the mask is 0xfffffffe, so the else
    // branch runs with bit 1 set and name takes its default.
    if (mask0 == (0xfffffffc).toInt()) {
      return Recipient(
        email = email,
        name = name
      )
    } else {
      // The Kotlin defaults constructor takes the mask plus a marker argument. It is looked up
      // once and cached in the volatile field, and concurrent first calls may each resolve it.
      val localConstructor: Constructor<Recipient> = this.constructorRef ?:
          Recipient::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          email,
          name,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Recipient?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
