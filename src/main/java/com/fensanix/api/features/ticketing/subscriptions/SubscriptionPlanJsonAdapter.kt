/*
 * Converts a SubscriptionPlan to and from a JSON object with Moshi. fromJson walks the object's
 * keys once, matching each against the options table by index and parsing its value with the
 * matching delegate adapter into a local. The plan is built only after the object is closed, so
 * each of the nine fields must be present with a non-null value. toJson writes the same nine keys
 * in a fixed order, using "_links" for the links field.
 */
package com.fensanix.api.features.ticketing.subscriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionPlanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionPlan>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson depend on that
   * order: 0 is "id" and 8 is "_links". Reordering these strings without renumbering the branches
   * would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "title", "price", "value", "unit", "active", "reference", "gateway", "_links")

  /**
   * One String delegate is shared by id, title, unit, reference and gateway.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by both price and value.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  private val subscriptionPlanLinksAdapter: JsonAdapter<SubscriptionPlanLinks> =
      moshi.adapter(SubscriptionPlanLinks::class.java, emptySet(), "links")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SubscriptionPlan").append(')')
    }

  /**
   * Each local starts as null and is set when its key is read. A JSON null for a known key throws
   * at once through unexpectedNull, while a key that never appears throws missingProperty only
   * after endObject. If a key repeats, the later value wins, so {"price":5,"price":7} yields price
   * 7.
   */
  override fun fromJson(reader: JsonReader): SubscriptionPlan {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    var price: Int? = null
    var value: Int? = null
    var unit: String? = null
    var active: Boolean? = null
    var reference: String? = null
    var gateway: String? = null
    var links: SubscriptionPlanLinks? = null
    while (reader.hasNext()) {
      // Names not in options give -1.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        }
        3 -> {
          value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        4 -> {
          unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
        }
        5 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
        }
        6 -> {
          reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
              "reference", reader)
        }
        7 -> {
          gateway = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gateway", "gateway",
              reader)
        }
        8 -> {
          links = subscriptionPlanLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
              "_links", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned for the next hasNext,
          // so unknown keys are dropped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties are checked in the order listed, so an object lacking both title and gateway
    // reports title.
    return SubscriptionPlan(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader),
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        gateway = gateway ?: throw Util.missingProperty("gateway", "gateway", reader),
        links = links ?: throw Util.missingProperty("links", "_links", reader)
    )
  }

  /**
   * Null is rejected rather than written as JSON null. Keys go out in the same order as the
   * options table, with links under "_links", so a written plan reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionPlan?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.name("value")
    intAdapter.toJson(writer, value_.value)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("gateway")
    stringAdapter.toJson(writer, value_.gateway)
    writer.name("_links")
    subscriptionPlanLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
