/*
 * Converts AddPaymentMethodRequest to and from a JSON object with one "tokenId" string. Reading
 * captures tokenId through the Moshi string adapter and skips any other key. It then builds the
 * request, using the class default when tokenId never appeared. Writing refuses a null request and
 * otherwise emits exactly one key.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddPaymentMethodRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddPaymentMethodRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tokenId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenId")

  override fun fromJson(reader: JsonReader): AddPaymentMethodRequest? = reader.readJson()

  override fun toJson(writer: JsonWriter, value: AddPaymentMethodRequest?) {
    writer.writeJson(value)
  }

  override fun toString(): String = "GeneratedJsonAdapter(AddPaymentMethodRequest)"

  fun JsonReader.readJson(): AddPaymentMethodRequest {
    var _stringAdapter: String? = null
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          // A JSON null for tokenId throws here instead of falling back, so only a missing key
          // reaches the constructor default.
          _stringAdapter = stringAdapter.fromJson(this) ?: throw JsonDataException("Non-null value 'tokenId' was null at ${path}")
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    val result_stringAdapter = _stringAdapter
    // For example, {"other":1} ends with result_stringAdapter null, so the request keeps the
    // no-arg instance's tokenId.
    return AddPaymentMethodRequest().let { 
      AddPaymentMethodRequest(
        tokenId = result_stringAdapter ?: it.tokenId   
      )   
    }
  }

  fun JsonWriter.writeJson(value: AddPaymentMethodRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("tokenId")
    stringAdapter.toJson(this, value.tokenId)
    endObject()
  }
}
