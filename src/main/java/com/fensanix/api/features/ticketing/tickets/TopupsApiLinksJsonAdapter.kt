/*
 * Converts TopupsApiLinks to and from the JSON keys parent, topup:category, topup:favorites and
 * self. fromJson tracks the three constructor keys in a bitmask to choose between the plain
 * constructor and a reflective defaults constructor. It then sets self, which is not a constructor
 * parameter, on the built object. toJson writes all four keys in a fixed order.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopupsApiLinksJsonAdapter(moshi: Moshi) : JsonAdapter<TopupsApiLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parent", "topup:category",
      "topup:favorites", "self")

  /**
   * parent and favourites both use this adapter because both are nullable Link values.
   */
  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "parent")

  private val arrayListOfTopupCategoryAdapter: JsonAdapter<ArrayList<TopupCategory>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, TopupCategory::class.java),
      emptySet(), "categories")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  @Volatile
  private var constructorRef: Constructor<TopupsApiLinks>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TopupsApiLinks)"

  override fun fromJson(reader: JsonReader): TopupsApiLinks {
    reader.beginObject()
    var parent: Link? = null
    var categories: ArrayList<TopupCategory>? = null
    var favourites: Link? = null
    var self: Link? = null
    // Bits 0 to 2 stand for parent, categories and favourites. self has no bit because it is
    // assigned after construction.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          parent = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          categories = arrayListOfTopupCategoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categories", "topup:category", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          favourites = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        // An explicit JSON null for self is rejected here, while a missing key just leaves the
        // local null.
        3 -> self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
      }
    }
    reader.endObject()
    val result: TopupsApiLinks
    // This requires all three bits to be cleared. Example: if topup:favorites is missing, mask0 is
    // 0xfffffffc with bit 2 still set, so the defaults constructor gives favourites its null
    // default.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, we can use the primary constructor.
      result = TopupsApiLinks(
          parent = parent, categories = categories!!, favourites = favourites
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: TopupsApiLinks::class.java.getDeclaredConstructor(
          Link::class.java, ArrayList::class.java, Link::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      result = localConstructor.newInstance(
          parent, categories, favourites, mask0, null
      )
    }
    return result.apply {
      // If the JSON had no self key, the object keeps the self it already holds instead of being
      // overwritten with null.
      this.self = self ?: this.self
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopupsApiLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parent")
    nullableLinkAdapter.toJson(writer, value_.parent)
    writer.name("topup:category")
    arrayListOfTopupCategoryAdapter.toJson(writer, value_.categories)
    writer.name("topup:favorites")
    nullableLinkAdapter.toJson(writer, value_.favourites)
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.endObject()
  }
}
