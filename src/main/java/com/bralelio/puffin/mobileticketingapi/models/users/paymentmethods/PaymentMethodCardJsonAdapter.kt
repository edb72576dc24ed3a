/*
 * Converts a PaymentMethodCard to and from a JSON object using Moshi. Every call, whether from
 * fromJson, toJson or a direct call, goes to the read or write method. Those methods share one set
 * of child adapters, created once in the constructor. Reading collects each known key into a local
 * variable, checks that the required ones were found, and builds the card. Writing emits every
 * property under the same key names, so written output reads back.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.puffin.mobileticketingapi.models.common.CardType

class PaymentMethodCardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodCard>() {

  /**
   * The order here fixes the index that selectName returns, and the when branches below depend on
   * it. Index 6 is the JSON key "providerId", which is stored as paymentProvider.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "token", "brand", "expiryMonth", "expiryYear", "last4", "providerId",
      "_links")

  /**
   * One String adapter is shared by id, token, last4 and providerId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val cardTypeAdapter: JsonAdapter<CardType> = moshi.adapter<CardType>(CardType::class.java,
      emptySet(), "brand")

  /**
   * Uses the primitive int type, so a JSON null is read as null and rejected by the checks below
   * rather than becoming 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "expiryMonth")

  private val paymentMethodCardLinksAdapter: JsonAdapter<PaymentMethodCardLinks> =
      moshi.adapter<PaymentMethodCardLinks>(PaymentMethodCardLinks::class.java, emptySet(), "links")

  override fun fromJson(reader: JsonReader): PaymentMethodCard = readPaymentMethodCard(reader)

  override fun toJson(writer: JsonWriter, value: PaymentMethodCard?) {
    writePaymentMethodCard(writer, value)
  }

  /**
   * If a key appears twice, the later value overwrites the earlier one. A key that is present with
   * a null value fails at once. A required key that is missing fails only after the whole object
   * has been read.
   */
  fun readPaymentMethodCard(reader: JsonReader): PaymentMethodCard {
    var _id: String? = null
    var _token: String? = null
    var _brand: CardType? = null
    var _expiryMonth: Int? = null
    var _expiryYear: Int? = null
    var _Last4: String? = null
    var _paymentProvider: String? = null
    var _links: PaymentMethodCardLinks? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'id' was null at " + reader.path)
        }
        1 -> {
          _token = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'token' was null at " + reader.path)
        }
        // Brand is optional. If it is absent, the constructor default is used, but an explicit
        // JSON null is still rejected here.
        2 -> {
          _brand = cardTypeAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'brand' was null at " + reader.path)
        }
        3 -> {
          _expiryMonth = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'expiryMonth' was null at " + reader.path)
        }
        4 -> {
          _expiryYear = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'expiryYear' was null at " + reader.path)
        }
        5 -> {
          _Last4 = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'last4' was null at " + reader.path)
        }
        6 -> {
          _paymentProvider = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'paymentProvider' was null at " + reader.path)
        }
        7 -> {
          _links = paymentMethodCardLinksAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'links' was null at " + reader.path)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only six keys are required. An absent brand or _links does not cause an error.
    if (_id == null) {
      throw JsonDataException("Required property 'id' missing at " + reader.path)
    }
    if (_token == null) {
      throw JsonDataException("Required property 'token' missing at " + reader.path)
    }
    if (_expiryMonth == null) {
      throw JsonDataException("Required property 'expiryMonth' missing at " + reader.path)
    }
    if (_expiryYear == null) {
      throw JsonDataException("Required property 'expiryYear' missing at " + reader.path)
    }
    if (_Last4 == null) {
      throw JsonDataException("Required property 'last4' missing at " + reader.path)
    }
    if (_paymentProvider == null) {
      throw JsonDataException("Required property 'paymentProvider' missing at " + reader.path)
    }
    // This card is built without brand and links so that their constructor defaults can be read
    // from it. Its other values are discarded.
    val kotlinResult = PaymentMethodCard(
        id = _id,
        token = _token,
        expiryMonth = _expiryMonth,
        expiryYear = _expiryYear,
        last4 = _Last4,
        paymentProvider = _paymentProvider)

    // Where a parsed value exists it wins over the default. For example, JSON without "brand"
    // yields kotlinResult.brand.
    return PaymentMethodCard(
        id = _id,
        token = _token,
        brand = _brand ?: kotlinResult.brand,
        expiryMonth = _expiryMonth,
        expiryYear = _expiryYear,
        last4 = _Last4,
        paymentProvider = _paymentProvider,
        links = _links ?: kotlinResult.links)
  }

  /**
   * Non-null only; a caller that needs to write null must use nullSafe(). Brand and links are
   * always written, even when they hold defaults.
   */
  fun writePaymentMethodCard(writer: JsonWriter, value: PaymentMethodCard?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("brand")
    cardTypeAdapter.toJson(writer, value.brand)
    writer.name("expiryMonth")
    intAdapter.toJson(writer, value.expiryMonth)
    writer.name("expiryYear")
    intAdapter.toJson(writer, value.expiryYear)
    writer.name("last4")
    stringAdapter.toJson(writer, value.last4)
    // Writes "providerId" rather than "paymentProvider" so that it matches option index 6 on read.
    writer.name("providerId")
    stringAdapter.toJson(writer, value.paymentProvider)
    writer.name("_links")
    paymentMethodCardLinksAdapter.toJson(writer, value.links)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PaymentMethodCard)"
}
