/*
 * Converts PaymentIntent to and from JSON with Moshi, mapping the wire names publishable_key,
 * _embedded and _links onto key, embeds and links. fromJson reads fields in any order into locals,
 * rejects explicit nulls for non-nullable fields, and records in mask0 which defaulted parameters
 * were seen. When all five defaulted fields arrived it calls the primary constructor; otherwise it
 * calls Kotlin's defaults constructor through reflection, cached in constructorRef, so that absent
 * fields take their declared defaults. toJson writes every field back under the same names.
 */
package com.fensanix.api.features.ticketing.checkout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaymentIntentJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentIntent>() {
  /**
   * selectName returns a position in this list, so the order here must match the numbered branches
   * in fromJson; a name not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "secret", "account",
      "amount", "publishable_key", "gateway", "discount", "_embedded", "_links")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "amount")

  private val nullablePaymentIntentDiscountAdapter:
      JsonAdapter<PaymentIntentDiscount?> = moshi.adapter(PaymentIntentDiscount::class.java,
      emptySet(), "discount")

  private val paymentIntentEmbedsAdapter: JsonAdapter<PaymentIntentEmbeds> =
      moshi.adapter(PaymentIntentEmbeds::class.java, emptySet(), "embeds")

  private val paymentIntentLinksAdapter: JsonAdapter<PaymentIntentLinks> =
      moshi.adapter(PaymentIntentLinks::class.java, emptySet(), "links")

  /**
   * The reflective defaults constructor is looked up on first need and then reused; it is volatile
   * so other threads see it, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentIntent>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PaymentIntent").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentIntent {
    var id: String? = null
    var secret: String? = null
    var account: String? = null
    var amount: Int? = null
    var key: String? = null
    var gateway: String? = null
    var discount: PaymentIntentDiscount? = null
    var embeds: PaymentIntentEmbeds? = null
    var links: PaymentIntentLinks? = null
    // A set bit means use the default for the parameter at that position, from id at bit 0 to
    // links at bit 8; bits 3, 5, 6, 7 and 8 (amount, gateway, discount, embeds, links) are cleared
    // as those fields are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here with unexpectedNull, while an
        // absent field is caught later by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret",
            "secret", reader)
        2 -> account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
            "account", reader)
        3 -> {
          // amount is nullable, so a JSON null still clears bit 3 and passes null rather than the
          // default.
          amount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
            "publishable_key", reader)
        5 -> {
          gateway = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gateway",
              "gateway", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          discount = nullablePaymentIntentDiscountAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          embeds = paymentIntentEmbedsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("embeds", "_embedded", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          links = paymentIntentLinksAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("links", "_links", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe17 is all ones with bits 3, 5, 6, 7 and 8 cleared, meaning every defaulted field was
    // read; if discount is missing, bit 6 stays set, mask0 is 0xfffffe57 and the reflective path
    // runs.
    if (mask0 == 0xfffffe17.toInt()) {
      return PaymentIntent(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          secret = secret ?: throw Util.missingProperty("secret", "secret", reader),
          account = account ?: throw Util.missingProperty("account", "account", reader),
          amount = amount,
          key = key ?: throw Util.missingProperty("key", "publishable_key", reader),
          gateway = gateway as String,
          discount = discount,
          embeds = embeds as PaymentIntentEmbeds,
          links = links as PaymentIntentLinks
      )
    } else {
      // The signature is the nine properties followed by the int mask and the marker type, which
      // is how Kotlin declares its defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentIntent> = this.constructorRef ?:
          PaymentIntent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          PaymentIntentDiscount::class.java, PaymentIntentEmbeds::class.java,
          PaymentIntentLinks::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Unread defaulted fields go in as null and are replaced by their defaults because their
      // mask bits are set; required fields still throw missingProperty if absent.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          secret ?: throw Util.missingProperty("secret", "secret", reader),
          account ?: throw Util.missingProperty("account", "account", reader),
          amount,
          key ?: throw Util.missingProperty("key", "publishable_key", reader),
          gateway,
          discount,
          embeds,
          links,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentIntent?) {
    // Null values are rejected; callers needing null must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine names are written on each call; amount and discount go through nullable adapters,
    // so their null values are passed on to the writer.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("secret")
    stringAdapter.toJson(writer, value_.secret)
    writer.name("account")
    stringAdapter.toJson(writer, value_.account)
    writer.name("amount")
    nullableIntAdapter.toJson(writer, value_.amount)
    writer.name("publishable_key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("gateway")
    stringAdapter.toJson(writer, value_.gateway)
    writer.name("discount")
    nullablePaymentIntentDiscountAdapter.toJson(writer, value_.discount)
    writer.name("_embedded")
    paymentIntentEmbedsAdapter.toJson(writer, value_.embeds)
    writer.name("_links")
    paymentIntentLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
