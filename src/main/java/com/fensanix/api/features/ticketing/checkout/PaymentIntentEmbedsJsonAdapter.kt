/*
 * Converts PaymentIntentEmbeds to and from JSON for Moshi. fromJson scans the object for a
 * policies key and hands the list to a List<CheckoutTerms> adapter. It records in mask0 which
 * constructor parameters were present. toJson writes an object with a single policies field.
 */
package com.fensanix.api.features.ticketing.checkout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentIntentEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentIntentEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("policies")

  private val listOfCheckoutTermsAdapter: JsonAdapter<List<CheckoutTerms>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CheckoutTerms::class.java),
      emptySet(), "policies")

  @Volatile
  private var constructorRef: Constructor<PaymentIntentEmbeds>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PaymentIntentEmbeds").append(')')
    }

  override fun fromJson(reader: JsonReader): PaymentIntentEmbeds {
    var policies: List<CheckoutTerms>? = null
    // All bits start set, and each parameter that is found clears its bit. A bit still set tells
    // the defaulting constructor to use the Kotlin default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for policies throws instead of falling back to the empty
          // default.
          policies = listOfCheckoutTermsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policies", "policies", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"policies":[]}, mask0 becomes -1 and ~1, which equals ~1, so the primary constructor
    // runs. For {}, mask0 stays -1 and the reflective path supplies the default.
    if (mask0 == 1.inv()) {
      return PaymentIntentEmbeds(
        policies = policies!!
      )
    } else {
      // The constructor lookup is cached in the volatile field and reused on later calls.
      val localConstructor: Constructor<PaymentIntentEmbeds> = this.constructorRef ?:
          PaymentIntentEmbeds::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          policies,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentIntentEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("policies")
    listOfCheckoutTermsAdapter.toJson(writer, value_.policies)
    writer.endObject()
  }
}
