/*
 * Converts AccessibilityField to and from JSON objects with the names key, label and icon. Reading
 * matches each name against a fixed option list, rejects explicit nulls and skips unknown names. A
 * bit mask records whether icon was seen. When icon is absent, the class's default-argument
 * constructor is looked up by reflection, cached in constructorRef and invoked, so icon gets its
 * declared default.
 */
package com.fensanix.api.features.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccessibilityFieldJsonAdapter(moshi: Moshi) : JsonAdapter<AccessibilityField>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  @Volatile
  private var constructorRef: Constructor<AccessibilityField>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AccessibilityField").append(')') }

  public override fun fromJson(reader: JsonReader): AccessibilityField {
    var key: String? = null
    var label: String? = null
    var icon: String? = null
    // Bit 2 (value 4) stands for icon, and a set bit tells the default-argument constructor to use
    // that parameter's default. Starting at -1 marks every parameter as defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        2 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          // Clearing bit 2 gives -1 and not 4, which is 0xfffffffb, and means icon was supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If icon was read, all three values are known, so the ordinary constructor is used and icon!!
    // cannot fail.
    if (mask0 == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AccessibilityField(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        icon = icon!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccessibilityField> = this.constructorRef ?:
          AccessibilityField::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Icon may be null here. With bit 2 still set, the constructor ignores it and applies the
      // default, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        key ?: throw Util.missingProperty("key", "key", reader),
        label ?: throw Util.missingProperty("label", "label", reader),
        icon,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AccessibilityField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
