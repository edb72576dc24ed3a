/*
 * Reads and writes AddPaymentMethodApiRequest as a JSON object with one "tokenId" string, using
 * Moshi's String adapter for the value. A missing key leaves bit 0 of the mask set, and
 * construction then goes through a cached reflective constructor that applies the empty-string
 * default.
 */
package com.fensanix.api.features.ticketing.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddPaymentMethodApiRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddPaymentMethodApiRequest>() {
  @Volatile
  private var constructorRef: Constructor<AddPaymentMethodApiRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("tokenId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tokenId")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AddPaymentMethodApiRequest").append(')') }

  override fun fromJson(reader: JsonReader): AddPaymentMethodApiRequest {
    var tokenId: String? = null
    // Bit 0 stays set while "tokenId" is absent, so the default value is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "tokenId" raises a JsonDataException from Util.unexpectedNull rather
          // than using the default.
          tokenId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenId",
              "tokenId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -2 only when "tokenId" was read, so the plain constructor gets the parsed
    // value.
    if (mask0 == 0xfffffffe.toInt()) {
      return AddPaymentMethodApiRequest(
          tokenId = tokenId as String
      )
    } else {
      val localConstructor: Constructor<AddPaymentMethodApiRequest> = this.constructorRef
          ?: AddPaymentMethodApiRequest::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter; for input {} the mask stays -1 and tokenId
      // takes its default.
      return localConstructor.newInstance(tokenId, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddPaymentMethodApiRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tokenId")
    stringAdapter.toJson(writer, value_.tokenId)
    writer.endObject()
  }
}
