/*
 * Converts ChargeRetail objects to and from JSON objects with snake_case keys, using Moshi.
 * Reading walks the object once, storing each known key's value in a local variable and noting in
 * a bit mask whether the defaulted route parameter was supplied. Afterwards it either calls the
 * constructor directly or, when route was absent, calls Kotlin's defaults constructor found by
 * reflection and cached in constructorRef. Writing emits all six keys in a fixed order.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class ChargeRetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChargeRetail>() {
  /**
   * Key order matters: selectName returns a key's position in this list, and the when branches 0
   * to 5 in fromJson depend on exactly this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("charge_amount",
      "description", "route", "purchase_location", "purchase_date_time", "quantity")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "charge")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "route")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "purchaseDateTime")

  /**
   * Holds the constructor after the first reflective lookup, so later reads that lack route skip
   * getDeclaredConstructor; it is volatile so that a stored value is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ChargeRetail>? = null

  override fun toString(): String {
    val generated = "GeneratedJsonAdapter(ChargeRetail)"
    val result = StringBuilder(34)
    result.append(generated)
    return result.toString()
  }

  override fun fromJson(reader: JsonReader): ChargeRetail {
    reader.beginObject()
    var charge: Int? = null
    var description: String? = null
    var route: String? = null
    var purchaseLocation: String? = null
    var purchaseDateTime: DateTime? = null
    var quantity: Int? = null
    // Starts with every bit set, and in Kotlin's defaults constructor a set bit means that
    // parameter takes its default. Only bit 2, which is route, is ever cleared here.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a non-null property throws at once, while an absent key is
        // caught after the loop by missingProperty.
        0 -> charge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("charge",
            "charge_amount", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> {
          route = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 even when route is JSON null, so an explicit null is kept rather than
          // replaced by the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> purchaseLocation = nullableStringAdapter.fromJson(reader)
        4 -> purchaseDateTime = dateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("purchaseDateTime", "purchase_date_time", reader)
        5 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with route present, mask0 becomes -1 and 0xfffffffb, which is 0xfffffffb, so this
    // direct path runs; without route it stays -1 and the reflective path applies route's default.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChargeRetail(
          charge = charge ?: throw Util.missingProperty("charge", "charge_amount", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          purchaseDateTime = purchaseDateTime ?: throw Util.missingProperty("purchaseDateTime",
              "purchase_date_time", reader),
          quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          route = route,
          purchaseLocation = purchaseLocation) 
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChargeRetail> = this.constructorRef ?:
          ChargeRetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java,
          String::class.java, DateTime::class.java, Int::class.javaPrimitiveType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then mask0 and null for the marker
      // parameter; required properties still throw missingProperty if absent.
      return localConstructor.newInstance(
          charge ?: throw Util.missingProperty("charge", "charge_amount", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          route,
          purchaseLocation,
          purchaseDateTime ?: throw Util.missingProperty("purchaseDateTime", "purchase_date_time",
              reader),
          quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          mask0,
          null)
    }
  }

  /**
   * Fails on a null value instead of writing JSON null; wrapping the adapter with nullSafe()
   * handles nulls before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: ChargeRetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("charge_amount")
    intAdapter.toJson(writer, value_.charge)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("route")
    nullableStringAdapter.toJson(writer, value_.route)
    writer.name("purchase_location")
    nullableStringAdapter.toJson(writer, value_.purchaseLocation)
    writer.name("purchase_date_time")
    dateTimeAdapter.toJson(writer, value_.purchaseDateTime)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.endObject()
  }
}
