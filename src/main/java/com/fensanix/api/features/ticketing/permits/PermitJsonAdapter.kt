/*
 * Reads and writes Permit as a JSON object with the keys activated, expiry and _embedded, handing
 * the embedded object to the PermitEmbeds adapter. fromJson clears one mask bit per recognised
 * key. A full set of keys builds Permit directly, while any gap sends the mask through Kotlin's
 * default-argument constructor so missing fields take their declared defaults. Unknown keys are
 * skipped, and a repeated key overwrites the earlier value.
 */
package com.fensanix.api.features.ticketing.permits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

internal class PermitJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Permit>() {

  private val options: JsonReader.Options = JsonReader.Options.of("activated", "expiry",
      "_embedded")

  /**
   * Both DateTime adapters come from the same lookup; only the expiry read rejects a null result.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "activatedDate")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "expiryDate")

  private val permitEmbedsAdapter: JsonAdapter<PermitEmbeds> =
      moshi.adapter(PermitEmbeds::class.java, emptySet(), "embeds")

  @Volatile
  private var constructorRef: Constructor<Permit>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Permit").append(')')
  }

  override fun fromJson(reader: JsonReader): Permit? {
      var activatedDate1: DateTime? = null
      var expiryDate1: DateTime? = null
      var embeds1: PermitEmbeds? = null
      // Each cleared bit marks a property that was read; set bits fall back to defaults.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // A JSON null is accepted here and still clears bit 0, which gives a null
                  // activation date.
                  activatedDate1 = nullableDateTimeAdapter.fromJson(reader)
                  mask0 = mask0 and 0x1.inv()
              }
              1 -> {
                  expiryDate1 = dateTimeAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("expiryDate", "expiry", reader)
                  mask0 = mask0 and 0x2.inv()
              }
              2 -> {
                  embeds1 = permitEmbedsAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("embeds", "_embedded", reader)
                  mask0 = mask0 and 0x4.inv()
              }
          }
      }
      reader.endObject()
      // -8 means bits 0, 1 and 2 were all cleared, so all three fields came from JSON.
      if (mask0 == -8) {
          return Permit(
              activatedDate = activatedDate1,
              expiryDate = expiryDate1 as DateTime,
              embeds = embeds1 as PermitEmbeds
          )
      }
      val localConstructor: Constructor<Permit> = this@PermitJsonAdapter.constructorRef ?:
              Permit::class.java.getDeclaredConstructor(DateTime::class.java, DateTime::class.java,
                      PermitEmbeds::class.java, Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this@PermitJsonAdapter.constructorRef = it }
      // If expiry is missing, for example when only activated and _embedded were read and mask0 is
      // -6, bit 1 stays set. The constructor then fills expiryDate with DateTime.now() at that
      // moment.
      return localConstructor.newInstance(activatedDate1, expiryDate1, embeds1, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: Permit?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("activated")
      // The activation date is passed even when it is null; whether a null is emitted is left to
      // the adapter and the writer.
      nullableDateTimeAdapter.toJson(writer, value_.activatedDate)
      writer.name("expiry")
      dateTimeAdapter.toJson(writer, value_.expiryDate)
      writer.name("_embedded")
      permitEmbedsAdapter.toJson(writer, value_.embeds)
      writer.endObject()
  }
}
