/*
 * Converts Charge objects to and from JSON with Moshi, mapping currency, status,
 * created_date_time, total_charge and _embedded onto Charge's properties through one delegate
 * adapter per value type. fromJson reads keys in any order into locals and skips unknown keys. It
 * then builds Charge either directly or through a cached reflective constructor, depending on
 * whether _embedded appeared. toJson writes the same five keys back in a fixed order.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

public class ChargeJsonAdapter(moshi: Moshi) : JsonAdapter<Charge>() {
  /**
   * selectName returns the index of a key in this list, so the when branches 0 to 4 in fromJson
   * depend on this exact order; inserting a key here shifts them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency",
      "status",
      "created_date_time",
      "total_charge",
      "_embedded")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "currency")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java,
      emptySet(), "created")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "totalCharge")

  private val chargeEmbedsAdapter: JsonAdapter<ChargeEmbeds> =
      moshi.adapter<ChargeEmbeds>(ChargeEmbeds::class.java, emptySet(), "embeds")

  @Volatile
  private var constructorRef: Constructor<Charge>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "Charge" + ")"

  override fun fromJson(reader: JsonReader): Charge {
    var currency: String? = null
    var status: String? = null
    var created: DateTime? = null
    var totalCharge: Int? = null
    var embeds: ChargeEmbeds? = null
    // Bit mask of parameters not yet read: all bits start set, and reading _embedded clears bit 4
    // (0x10), which leaves 0xffffffef.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key throws unexpectedNull here, unlike an absent
        // key, which throws missingProperty after the loop.
        0 -> {
          // currency
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
        }
        1 -> {
          // status
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        2 -> {
          // created
          created = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created_date_time", reader)
        }
        3 -> {
          // totalCharge
          totalCharge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCharge",
              "total_charge", reader)
        }
        4 -> {
          // embeds
          embeds = chargeEmbedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeds",
              "_embedded", reader)
          // The bit is cleared only after embeds has been assigned a non-null value, which is what
          // makes the embeds!! on the direct path below hold.
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be consumed as well, or the next hasNext and selectName calls would
          // start at the unread value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when _embedded was read. If it never appears, mask stays -1 and the
    // reflective path runs, so Charge's declared default for embeds applies.
    return if (mask == 0xffffffef.toInt()) {
      // All parameters with defaults are non-null, so we can call the default constructor.
      Charge(
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          created = created ?: throw Util.missingProperty("created", "created_date_time", reader),
          totalCharge = totalCharge ?: throw Util.missingProperty("totalCharge", "total_charge",
              reader),
          embeds = embeds!!
      )
    } else {
      // We have to use the constructor, either because we don't have any argument with a default
      // value, or because Kotlin's intrinsics would have thrown an exception within the function.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Charge> =
          this.constructorRef ?: Charge::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, DateTime::class.java, Int::class.javaPrimitiveType,
              ChargeEmbeds::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also           { this.constructorRef = it }
      // The trailing mask and null marker select Kotlin's defaulting constructor. Set bit 4 makes
      // it ignore the null embeds argument and use the default, while missing required fields
      // still throw missingProperty first.
      localConstructor.newInstance(
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          created ?: throw Util.missingProperty("created", "created_date_time", reader),
          totalCharge ?: throw Util.missingProperty("totalCharge", "total_charge", reader),
          embeds,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Charge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written on each call, even when its value is the same as a default.
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("created_date_time")
    dateTimeAdapter.toJson(writer, value_.created)
    writer.name("total_charge")
    intAdapter.toJson(writer, value_.totalCharge)
    writer.name("_embedded")
    chargeEmbedsAdapter.toJson(writer, value_.embeds)
    writer.endObject()
  }
}
