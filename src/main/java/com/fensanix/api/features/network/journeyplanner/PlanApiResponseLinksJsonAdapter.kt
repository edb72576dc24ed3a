/*
 * Converts PlanApiResponseLinks to and from a JSON object with the keys self, earlier and later.
 * fromJson clears one bit of mask for each key it reads: bit 0 for self, bit 1 for earlier and bit
 * 2 for later. When all three keys appear, the class is built directly. Otherwise a cached
 * reflective constructor receives the mask, so missing properties take their defaults. toJson
 * writes all three keys every time.
 */
package com.fensanix.api.features.network.journeyplanner

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlanApiResponseLinksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlanApiResponseLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "earlier", "later")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  /**
   * Adapts the same Link type as linkAdapter, but its results are stored without a null check, so
   * a JSON null is accepted for earlier and later.
   */
  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "earlier")

  @Volatile
  private var constructorRef: Constructor<PlanApiResponseLinks>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("PlanApiResponseLinks").append(')')
  }

  override fun fromJson(reader: JsonReader): PlanApiResponseLinks {
    reader.beginObject()
    var self: Link? = null
    var earlier: Link? = null
    var later: Link? = null
    // Bit mask of the properties that were not present and must take their defaults
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // self may be left out and take its default, but an explicit JSON null throws.
          self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          earlier = nullableLinkAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          later = nullableLinkAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means bits 0 to 2 are all cleared, so every key was seen.
    if (mask == -8) {
      return PlanApiResponseLinks(
        self = self as Link,
        earlier = earlier,
        later = later,
      )
    }
    // For example, an object with only self and later gives -1 and not 1 and not 4, which is -6.
    // Bit 1 is still set, so earlier takes its default null.
    val localConstructor: Constructor<PlanApiResponseLinks> = this.constructorRef
        ?: PlanApiResponseLinks::class.java.getDeclaredConstructor(
          Link::class.java,
          Link::class.java,
          Link::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
    return localConstructor.newInstance(self, earlier, later, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: PlanApiResponseLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.name("earlier")
    nullableLinkAdapter.toJson(writer, value_.earlier)
    writer.name("later")
    nullableLinkAdapter.toJson(writer, value_.later)
    writer.endObject()
  }
}
