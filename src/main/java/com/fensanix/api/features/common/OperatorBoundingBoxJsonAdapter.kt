/*
 * Reads and writes OperatorBoundingBox as a JSON object with the keys top, left, bottom and right,
 * passing each float through one shared Moshi float adapter. fromJson records which keys it saw in
 * a bitmask. When all four are present it calls the constructor directly; otherwise it calls the
 * Kotlin defaults constructor reflectively, so absent edges take their declared 0.0 default. That
 * constructor is looked up once and kept in constructorRef.
 */
package com.fensanix.api.features.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OperatorBoundingBoxJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OperatorBoundingBox>() {
  /**
   * The index of each name in this list is what selectName returns, so the order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top", "left", "bottom", "right")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "top")

  @Volatile
  private var constructorRef: Constructor<OperatorBoundingBox>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OperatorBoundingBox").append(')') }

  override fun fromJson(reader: JsonReader): OperatorBoundingBox {
    var top: Float = 0.0F
    var left: Float = 0.0F
    var bottom: Float = 0.0F
    var right: Float = 0.0F

    // Each bit starts set and is cleared when its key is read: bit 0 is top, bit 1 left, bit 2
    // bottom and bit 3 right. Reading only top and right gives 0xfffffff6.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for an edge throws instead of falling back to the default.
          top = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("top", "top", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          left = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("left", "left", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bottom = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bottom", "bottom", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          right = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("right", "right", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits are all cleared, so every key was present. A repeated key
    // also clears its bit, and the later value wins.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor
      OperatorBoundingBox(
        top = top,
        left = left,
        bottom = bottom,
        right = right
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          OperatorBoundingBox::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing mask tells the constructor which arguments to replace with defaults; the
      // final null fills the marker parameter.
      localConstructor.newInstance(
      top,
      left,
      bottom,
      right,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OperatorBoundingBox?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("top")
    floatAdapter.toJson(writer, value_.top)
    writer.name("left")
    floatAdapter.toJson(writer, value_.left)
    writer.name("bottom")
    floatAdapter.toJson(writer, value_.bottom)
    writer.name("right")
    floatAdapter.toJson(writer, value_.right)
    writer.endObject()
  }
}
