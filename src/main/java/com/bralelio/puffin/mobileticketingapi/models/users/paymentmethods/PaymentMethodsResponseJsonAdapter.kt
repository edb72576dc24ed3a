/*
 * Converts a payment-methods response JSON object to and from PaymentMethodsResponse. Only the
 * "_embedded" key is mapped, onto embeds, and its value is handed to a Moshi adapter for
 * PaymentMethodsResponseEmbeds. fromJson and toJson delegate to the read and write methods, each
 * of which walks the object once. Unknown keys are skipped, and a missing "_embedded" falls back
 * to the embeds of a no-argument PaymentMethodsResponse.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal class PaymentMethodsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "_embedded")

  private val paymentMethodsResponseEmbedsAdapter: JsonAdapter<PaymentMethodsResponseEmbeds> =
      moshi.adapter<PaymentMethodsResponseEmbeds>(PaymentMethodsResponseEmbeds::class.java,
      emptySet(), "embeds")

  override fun fromJson(reader: JsonReader): PaymentMethodsResponse? = readPaymentMethodsResponse (reader)

  override fun toJson(writer: JsonWriter, value: PaymentMethodsResponse?) {
    writePaymentMethodsResponse (writer, value)
  }

  fun readPaymentMethodsResponse (reader: JsonReader): PaymentMethodsResponse {
    var embeds_: PaymentMethodsResponseEmbeds? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, here 0 for "_embedded", or -1 for any other
      // key.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than defaulted, so only an absent key reaches
          // the fallback below.
          embeds_ = paymentMethodsResponseEmbedsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'embeds' was null at " + reader.path)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentMethodsResponse(
        embeds = embeds_ ?: PaymentMethodsResponse().embeds
    )
  }

  fun writePaymentMethodsResponse (writer: JsonWriter, value: PaymentMethodsResponse?) {
    // A null value cannot be written here; callers that need null output must use the nullSafe
    // wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    paymentMethodsResponseEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodsResponse)"
}
