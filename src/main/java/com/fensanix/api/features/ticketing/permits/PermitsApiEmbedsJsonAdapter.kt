/*
 * Converts PermitsApiEmbeds to and from a JSON object whose single known key is "permit". A
 * missing key falls back to the Kotlin default of an empty list through a cached reflective
 * constructor.
 */
package com.fensanix.api.features.ticketing.permits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PermitsApiEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<PermitsApiEmbeds>() {
  /**
   * Index 0 in this table is the "permit" name, which is why selectName returning 0 means the
   * permits value follows.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("permit")

  private val arrayListOfPermitAdapter: JsonAdapter<ArrayList<Permit>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Permit::class.java),
      emptySet(), "permits")

  /**
   * Volatile so a constructor looked up on one thread is seen by others. A race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PermitsApiEmbeds>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"PermitsApiEmbeds"})"

  override fun fromJson(reader: JsonReader): PermitsApiEmbeds {
    var permits: ArrayList<Permit>? = null
    // Each set bit marks a constructor parameter still needing its default. Starting at -1 marks
    // every bit, including bit 0 for permits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for "permit" is rejected rather than replaced by the default
          // list.
          permits = arrayListOfPermitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permits",
              "permit", reader)
          // Clearing bit 0 records that permits was supplied. For example, {"permit":[]} leaves
          // mask0 at -2.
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
    // With permits present, the plain constructor is enough. For {} mask0 stays -1, so the
    // synthetic default-args constructor fills in an empty list.
    return if (mask0 == 0xfffffffe.toInt()) {
      PermitsApiEmbeds(
          permits = permits as ArrayList<Permit>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PermitsApiEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments follow the synthetic constructor's shape: the value slot, the mask, then the
      // null marker.
      localConstructor.newInstance(
          permits,
          mask0,
          null
      )
    }
  }

  /**
   * Non-null values only. Callers wanting null support must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: PermitsApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permit")
    arrayListOfPermitAdapter.toJson(writer, value_.permits)
    writer.endObject()
  }
}
