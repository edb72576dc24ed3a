/*
 * Converts TopupSubscriptionPlanLink to and from a JSON object with the keys href, id, price,
 * value and unit, all of them required. One string adapter serves the three text fields and one
 * int adapter serves the two numbers. fromJson collects values into nullable locals and builds the
 * object only after the whole JSON object has been read. toJson writes all five keys in a fixed
 * order.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopupSubscriptionPlanLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopupSubscriptionPlanLink>() {
  /**
   * Positions 0 to 4 here must match the branches in fromJson; any other key yields -1 and is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("href",
      "id",
      "price",
      "value",
      "unit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "price")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TopupSubscriptionPlanLink").append(')') }

  override fun fromJson(reader: JsonReader): TopupSubscriptionPlanLink {
    var href: String? = null
    var id: String? = null
    var price: Int? = null
    var value_: Int? = null
    var unit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that is present with a JSON null fails at once with unexpectedNull, while an absent
      // key fails later with missingProperty. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        3 -> value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        4 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are checked in parameter order, so when several keys are missing the error names
    // the first of them, with href ahead of id and so on.
    return TopupSubscriptionPlanLink(
        href = href ?: throw Util.missingProperty("href", "href", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopupSubscriptionPlanLink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.name("value")
    intAdapter.toJson(writer, value_.value)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
