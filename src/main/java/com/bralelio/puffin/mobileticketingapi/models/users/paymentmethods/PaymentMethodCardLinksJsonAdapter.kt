/*
 * Converts PaymentMethodCardLinks to and from a JSON object with one key, "self", delegating the
 * Link value itself to Moshi's Link adapter. Unknown keys are skipped, so extra link entries in
 * the JSON are dropped on read.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

class PaymentMethodCardLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodCardLinks>() {

  private val options: JsonReader.Options = JsonReader.Options.of("self")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter<Link>(Link::class.java, emptySet(),
      "self")

  override fun fromJson(reader: JsonReader): PaymentMethodCardLinks = readPaymentMethodCardLinks(
      reader)

  override fun toJson(writer: JsonWriter, value: PaymentMethodCardLinks?) {
    writePaymentMethodCardLinks(writer, value)
  }

  /**
   * A "self" key that is absent falls back to the constructor default, taken by building a
   * throwaway PaymentMethodCardLinks(). A "self" key present with a null value throws instead.
   */
  fun readPaymentMethodCardLinks(reader: JsonReader): PaymentMethodCardLinks {
    var _self: Link? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _self = linkAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'self' was null at " + reader.path)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentMethodCardLinks(
        self = _self ?: PaymentMethodCardLinks().self)
  }

  /**
   * Always writes "self", including an empty default Link. A null value is rejected, so nullable
   * fields need nullSafe().
   */
  fun writePaymentMethodCardLinks(writer: JsonWriter, value: PaymentMethodCardLinks?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value.self)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodCardLinks)"
}
