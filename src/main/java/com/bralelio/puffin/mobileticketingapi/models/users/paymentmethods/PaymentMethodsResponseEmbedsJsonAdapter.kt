/*
 * Converts PaymentMethodsResponseEmbeds to and from a JSON object whose single known key,
 * "payment-method", holds an array of payment cards. The array is handled by a list adapter that
 * Moshi builds for ArrayList<PaymentMethodCard>, and that adapter parses each element as a card.
 * Other keys are skipped.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PaymentMethodsResponseEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodsResponseEmbeds>() {

  private val options: JsonReader.Options = JsonReader.Options.of("payment-method")

  /**
   * The parameterized type makes Moshi produce an adapter for the whole list. Each element is
   * handled by the adapter Moshi finds for PaymentMethodCard.
   */
  private val arrayListOfPaymentMethodCardAdapter: JsonAdapter<ArrayList<PaymentMethodCard>> =
      moshi.adapter<ArrayList<PaymentMethodCard>>(Types.newParameterizedType(ArrayList::class.java,
          PaymentMethodCard::class.java), emptySet(), "paymentMethods")

  /**
   * The signature allows null, but the read method always returns an object or throws.
   */
  override fun fromJson(reader: JsonReader): PaymentMethodsResponseEmbeds? =
      readPaymentMethodsResponseEmbeds(reader)

  override fun toJson(writer: JsonWriter, value: PaymentMethodsResponseEmbeds?) {
    writePaymentMethodsResponseEmbeds(writer, value)
  }

  /**
   * An empty array gives an empty list, while a JSON null for the key throws. If any single card
   * fails to parse, the whole read fails.
   */
  fun readPaymentMethodsResponseEmbeds(reader: JsonReader): PaymentMethodsResponseEmbeds {
    var _paymentMethods: ArrayList<PaymentMethodCard>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _paymentMethods = arrayListOfPaymentMethodCardAdapter.fromJson(reader) ?: throw
          JsonDataException("Non-null value 'paymentMethods' was null at " + reader.path)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key is absent, the result takes the empty-list default from a fresh
    // PaymentMethodsResponseEmbeds().
    return PaymentMethodsResponseEmbeds(
        paymentMethods = _paymentMethods ?:
        PaymentMethodsResponseEmbeds().paymentMethods)
  }

  /**
   * Always writes "payment-method", as [] when the list is empty. A null value is rejected, so
   * nullable fields need nullSafe().
   */
  fun
      writePaymentMethodsResponseEmbeds(writer: JsonWriter, value: PaymentMethodsResponseEmbeds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment-method")
    arrayListOfPaymentMethodCardAdapter.toJson(writer, value.paymentMethods)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodsResponseEmbeds)"
}
