/*
 * Converts between a JSON object and VerificationsApiEmbeds, mapping the key "verification:active"
 * to the verifications list through a Moshi ArrayList adapter. Parsing records in a bit mask
 * whether that key appeared. If it did, the object is built directly; otherwise a default-argument
 * constructor, found by reflection and cached in constructorRef, builds it. Writing always emits
 * that one key.
 */
package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerificationsApiEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationsApiEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verification:active")

  private val arrayListOfVerificationAdapter: JsonAdapter<ArrayList<Verification>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Verification::class.java),
      emptySet(), "verifications")

  @Volatile
  private var constructorRef: Constructor<VerificationsApiEmbeds>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("VerificationsApiEmbeds").append(')') }

  override fun fromJson(reader: JsonReader): VerificationsApiEmbeds {
    var verifications: ArrayList<Verification>? = null
    // Every bit starts set; clearing bit 0 records that verifications was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          verifications = arrayListOfVerificationAdapter.fromJson(reader)
          if (verifications == null) {
            // An explicit JSON null is rejected rather than left to the default.
            throw Util.unexpectedNull("verifications", "verification:active", reader)
          }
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
    // Example: with the key present, -1 and 0xfffffffe gives 0xfffffffe, so the plain constructor
    // runs; without it the mask stays -1, and bit 0 tells the reflective call to use the
    // parameter's default.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST") // Object-typed properties are all nullable.
      return VerificationsApiEmbeds(
        verifications!!
      )
    }
    // The lookup happens on first need, and the volatile field makes the cached constructor
    // visible to other threads.
    val localConstructor: Constructor<VerificationsApiEmbeds> = this.constructorRef ?:
        VerificationsApiEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        verifications,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerificationsApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verification:active")
    arrayListOfVerificationAdapter.toJson(writer, value_.verifications)
    writer.endObject()
  }
}
