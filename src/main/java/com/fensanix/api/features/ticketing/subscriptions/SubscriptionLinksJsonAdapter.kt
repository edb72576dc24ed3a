/*
 * Reads and writes SubscriptionLinks as a JSON object whose only handled key is "self", decoded by
 * a Moshi Link adapter, while other keys are skipped together with their values. A bit mask
 * records whether "self" was present and selects how the object is constructed. toJson always
 * emits the key for a non-null value.
 */
package com.fensanix.api.features.ticketing.subscriptions

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
      "self")

  @Volatile
  private var constructorRef: Constructor<SubscriptionLinks>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubscriptionLinks").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionLinks = reader.run {
    var self_: Link? = null
    // Starts as -1; reading "self" clears bit 0, leaving -2 (0xfffffffe). A JSON null for "self"
    // throws via Util.unexpectedNull rather than being stored.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          self_ = linkAdapter.fromJson(this) ?: throw Util.unexpectedNull("self",
              "self", this)
          // $mask = $mask and 0xfffffffe
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubscriptionLinks(self = self_ as Link)
    } else {
      // With "self" missing, the mask stays -1, so the Kotlin default-argument constructor
      // receives a null Link and builds the default self value. The Constructor is looked up once
      // and kept in the volatile field for later calls.
      val localConstructor: Constructor<SubscriptionLinks> = this@SubscriptionLinksJsonAdapter.constructorRef ?:
          SubscriptionLinks::class.java.getDeclaredConstructor(Link::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@SubscriptionLinksJsonAdapter.constructorRef = it }
      // Call the synthetic constructor with the parameters and mask
      localConstructor.newInstance(self_, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionLinks?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("self")
    linkAdapter.toJson(writer, value_.self)
    endObject()
  }
}
