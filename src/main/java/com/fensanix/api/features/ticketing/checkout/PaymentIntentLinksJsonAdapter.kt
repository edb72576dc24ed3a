/*
 * Reads and writes PaymentIntentLinks JSON with Moshi, decoding the self key through the Link
 * adapter and skipping unknown keys. Bit 0 of mask0 records whether self was read: if it was, the
 * primary constructor is called, otherwise a cached reflective defaults constructor lets self take
 * its default.
 */
package com.fensanix.api.features.ticketing.checkout

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaymentIntentLinksJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentIntentLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  @Volatile
  private var constructorRef: Constructor<PaymentIntentLinks>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PaymentIntentLinks").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentIntentLinks {
    var self: Link? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
              reader)
          // Clearing bit 0 marks self as supplied; an explicit null has already failed before this
          // line.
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
    // 0xfffffffe means only bit 0 was cleared, so self is non-null and the cast holds.
    if (mask0 == 0xfffffffe.toInt()) {
      return PaymentIntentLinks(
          self = self as Link
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentIntentLinks> = this.constructorRef ?:
          PaymentIntentLinks::class.java.getDeclaredConstructor(Link::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // self is null here, and the set bit 0 in mask0 makes the constructor use the default Link
      // instead.
      return localConstructor.newInstance(
          self,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentIntentLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.endObject()
  }
}
