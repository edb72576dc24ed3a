/*
 * Converts Policy objects to and from JSON through Moshi. fromJson reads keys one by one and
 * passes each value to a child adapter taken from the shared Moshi instance. It also clears one
 * bit of mask0 for each known key it sees. After endObject, that mask decides between the plain
 * constructor and a cached reflective constructor that fills in missing properties with Policy's
 * defaults. toJson writes the four keys back in a fixed order.
 */
package com.fensanix.api.features.user.terms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for Policy.
 */
internal class PolicyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Policy>() {
  /**
   * selectName returns an index into this list, so the order here must match the when branches in
   * fromJson. The JSON key "_links" feeds the links property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "currentVersion",
      "effectiveFrom", "_links")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "effectiveFrom")

  private val policyLinksAdapter: JsonAdapter<PolicyLinks?> = moshi.adapter(PolicyLinks::class.java,
      emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<Policy>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Policy").append(')') }

  override fun fromJson(reader: JsonReader): Policy {
    var title: String? = null
    var currentVersion: String? = null
    var effectiveFrom: String? = null
    var links: PolicyLinks? = null
    // Bit i stays set while the i-th option is absent. For example, input with title,
    // currentVersion and _links but no effectiveFrom ends at 0xfffffff4, with bit 2 still set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          currentVersion = stringAdapter.fromJson(reader)
          if (currentVersion == null) {
            throw Util.unexpectedNull("currentVersion", "currentVersion", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null is accepted here and still clears bit 2, so Policy receives null
          // instead of its default.
          effectiveFrom = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          links = policyLinksAdapter.fromJson(reader)
          if (links == null) {
            throw Util.unexpectedNull("links", "_links", reader)
          }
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
    // This matches only when all four keys were read, so every argument is known and the
    // default-filling path is skipped.
    if (mask0 == 0xfffffff0.toInt()) {
      return Policy(
          title = title!!,
          currentVersion = currentVersion!!,
          effectiveFrom = effectiveFrom,
          links = links!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructor: Constructor<Policy>? = this.constructorRef
      if (constructor == null) {
        constructor = Policy::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, PolicyLinks::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      }
      // Set bits in the Int argument tell the constructor which parameters take their declared
      // defaults, and the trailing null fills the marker parameter. Absent keys arrive here as
      // null arguments.
      return constructor!!.newInstance(title, currentVersion, effectiveFrom, links, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Policy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("currentVersion")
    stringAdapter.toJson(writer, value_.currentVersion)
    writer.name("effectiveFrom")
    nullableStringAdapter.toJson(writer, value_.effectiveFrom)
    writer.name("_links")
    policyLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
