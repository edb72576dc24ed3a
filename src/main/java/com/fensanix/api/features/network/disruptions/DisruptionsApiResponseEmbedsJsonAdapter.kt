/*
 * Reads and writes the embeds object as JSON, mapping the "alert" key to the alerts list and
 * skipping any other key. fromJson records in a bit mask whether "alert" was seen, then picks
 * between the plain constructor and a cached defaults constructor that fills in the empty list.
 */
package com.fensanix.api.features.network.disruptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisruptionsApiResponseEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DisruptionsApiResponseEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alert")

  private val arrayListOfDisruptionAlertAdapter:
      JsonAdapter<ArrayList<DisruptionAlert>> = moshi.adapter(Types.newParameterizedType(ArrayList::
      class.java, DisruptionAlert::class.java), emptySet(), "alerts")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("DisruptionsApiResponseEmbeds").append(')') }

  override fun fromJson(reader: JsonReader): DisruptionsApiResponseEmbeds {
    var alerts: ArrayList<DisruptionAlert>? = null
    // Starts with every bit set; bit 0 set means alerts is still missing. With "alert" present the
    // mask becomes -1 and 0xfffffffe, which is 0xfffffffe, so the direct branch runs. A JSON null
    // under "alert" throws instead of counting as missing.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          alerts = arrayListOfDisruptionAlertAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alerts",
              "alert", reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (_mask0 == 0xfffffffe.toInt()) {
      return DisruptionsApiResponseEmbeds(
        alerts = alerts!!
      )
    } else {
      // Reached when "alert" was absent: bit 0 stays set, which tells the Kotlin defaults
      // constructor to use its empty list. The constructor lookup is cached in constructorRef for
      // later calls.
      val localConstructor: Constructor<DisruptionsApiResponseEmbeds> = this.constructorRef ?:
          DisruptionsApiResponseEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        alerts,
      _mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DisruptionsApiResponseEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alert")
    arrayListOfDisruptionAlertAdapter.toJson(writer, value_.alerts)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<DisruptionsApiResponseEmbeds>? = null
}
