/*
 * Reads and writes SubscriptionPlanLinks as a JSON object with keys "self" and "variant", both
 * parsed by one Link delegate. Because both constructor parameters have defaults, fromJson records
 * in a bit mask which keys were seen. When both appear, it calls the constructor directly.
 * Otherwise it calls, by reflection, a constructor that takes the mask and fills the unset fields
 * from their defaults; that constructor is looked up once and cached for later calls.
 */
package com.fensanix.api.features.ticketing.subscriptions

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionPlanLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionPlanLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "variant")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SubscriptionPlanLinks>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SubscriptionPlanLinks").append(')')
    }

  override fun fromJson(reader: JsonReader): SubscriptionPlanLinks {
    reader.beginObject()
    var self: Link? = null
    var variant: Link? = null
    // Starts with all bits set. Clearing bit 0 marks self as read, and clearing bit 1 marks
    // variant as read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          variant = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variant", "variant",
              reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys read, only bits 0 and 1 are cleared, giving 0xfffffffc. If only self came,
    // the mask is -2 (0xfffffffe), with bit 1 still set, so variant takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubscriptionPlanLinks(
          self!!,
          variant!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SubscriptionPlanLinks> = this.constructorRef ?:
          SubscriptionPlanLinks::class.java.getDeclaredConstructor(Link::class.java,
          Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter that only tells this constructor's signature
      // apart.
      return localConstructor.newInstance(
          self,
          variant,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionPlanLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.name("variant")
    linkAdapter.toJson(writer, value_.variant)
    writer.endObject()
  }
}
