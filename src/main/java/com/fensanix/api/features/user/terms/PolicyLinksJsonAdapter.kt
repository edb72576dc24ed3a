/*
 * Converts PolicyLinks to and from JSON. It reads self with a non-null Link adapter and current
 * with a nullable one, and records which keys appeared in mask0. If a key is missing, the cached
 * reflective constructor fills in its default. toJson always writes both keys in order.
 */
package com.fensanix.api.features.user.terms

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for PolicyLinks.
 */
internal class PolicyLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PolicyLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "current")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "current")

  @Volatile
  private var constructorRef: Constructor<PolicyLinks>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PolicyLinks").append(')') }

  override fun fromJson(reader: JsonReader): PolicyLinks {
    var self: Link? = null
    var current: Link? = null
    // Bit 0 tracks self and bit 1 tracks current. Reading both gives 0xfffffffc. Input with only
    // self leaves 0xfffffffe, so current falls back to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          self = linkAdapter.fromJson(reader)
          if (self == null) {
            // A present but null self is an error here, while an absent self is left to the
            // default.
            throw Util.unexpectedNull("self", "self", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null clears bit 1 too, so null is stored instead of the default.
          current = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys were seen, so the direct constructor receives every value.
    if (mask0 == 0xfffffffc.toInt()) {
      return PolicyLinks(
          self = self!!,
          current = current
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructor: Constructor<PolicyLinks>? = this.constructorRef
      if (constructor == null) {
        constructor = PolicyLinks::class.java.getDeclaredConstructor(Link::class.java, Link::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      }
      // The mask's set bits pick which parameters use defaults. The final null fills the marker
      // parameter.
      return constructor!!.newInstance(self, current, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PolicyLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.name("current")
    nullableLinkAdapter.toJson(writer, value_.current)
    writer.endObject()
  }
}
