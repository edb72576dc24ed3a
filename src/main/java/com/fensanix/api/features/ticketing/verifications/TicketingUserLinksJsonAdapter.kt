/*
 * Converts between a JSON object and TicketingUserLinks with Moshi, mapping the keys
 * "image:current", "verifications" and "verification:requirements" to three nullable Link values
 * that share one adapter. fromJson reads the keys in any order and clears one bit of a mask for
 * each key it finds. If every key was found, it calls the plain constructor. Otherwise it calls a
 * reflective defaults constructor with that mask, so absent keys take the class's declared
 * defaults. toJson writes the three keys in a fixed order.
 */
package com.fensanix.api.features.ticketing.verifications

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketingUserLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TicketingUserLinks>() {
  /**
   * The position of each name here is what selectName returns: 0, 1 or 2 in fromJson, or -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image:current",
      "verifications", "verification:requirements")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "currentImage")

  @Volatile
  private var constructorRef: Constructor<TicketingUserLinks>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TicketingUserLinks").append(')') }

  override fun fromJson(reader: JsonReader): TicketingUserLinks {
    // Starts with every bit set. Bits 0x1, 0x2 and 0x4 are cleared when their key is read, even if
    // its value is JSON null. For example, reading only "verifications" leaves 0xfffffffd.
    var mask0 = -1
    var currentImage: Link? = null
    var verifications: Link? = null
    var verificationsRequirements: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentImage = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          verifications = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          verificationsRequirements = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return when (mask0) {
      // All three low bits are cleared, so every key appeared, and the values read, nulls
      // included, go straight to the constructor.
      0xfffffff8.toInt() -> TicketingUserLinks(
          currentImage,
          verifications,
          verificationsRequirements
      )
      else -> {
        // The reflective lookup runs only until a constructor is cached in the volatile field.
        // Later calls reuse it.
        val localConstructor: Constructor<TicketingUserLinks> = this.constructorRef ?:
            TicketingUserLinks::class.java.getDeclaredConstructor(Link::class.java, Link::class.java, Link::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults, and
        // the trailing null fills the marker parameter.
        localConstructor.newInstance(
            currentImage,
            verifications,
            verificationsRequirements,
            mask0,
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: TicketingUserLinks?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image:current")
    nullableLinkAdapter.toJson(writer, value.currentImage)
    writer.name("verifications")
    nullableLinkAdapter.toJson(writer, value.verificationsLink)
    writer.name("verification:requirements")
    nullableLinkAdapter.toJson(writer, value.verificationRequirementsLink)
    writer.endObject()
  }
}
