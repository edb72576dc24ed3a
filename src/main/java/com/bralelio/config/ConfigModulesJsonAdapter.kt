/*
 * Converts ConfigModules to and from a JSON object with exactly five required boolean fields.
 * fromJson collects each field into a nullable local while it scans the names. Once the object
 * closes, it builds the instance, so an absent field can be told apart from false. toJson always
 * writes all five names in a fixed order. Both directions share one boolean adapter taken from the
 * Moshi instance passed to the constructor.
 */
package com.bralelio.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigModulesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigModules>() {
  /**
   * selectName returns a name's index in this list (events 0 through watch 4), or -1 for any other
   * name. The when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "events", "moose", "puffin", "user", "watch")

  /**
   * One adapter for the primitive boolean type reads and writes all five fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "events")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ConfigModules").append(')') 
  }

  /**
   * If a name appears twice, the later value overwrites the earlier one. An explicit JSON null
   * throws at once.
   */
  override fun fromJson(reader: JsonReader): ConfigModules {
    var events: Boolean? = null
    var moose: Boolean? = null
    var puffin: Boolean? = null
    var user: Boolean? = null
    var watch: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> events = booleanAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'events' was null at ${reader.path}")
        1 -> moose = booleanAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'moose' was null at ${reader.path}")
        2 -> puffin = booleanAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'puffin' was null at ${reader.path}")
        3 -> user = booleanAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'user' was null at ${reader.path}")
        4 -> watch = booleanAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'watch' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned. For example,
          // "extra":{...} is passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field left null was never seen in the object, so that missing field throws. For example,
    // an object lacking "watch" fails here even if the other four are present.
    return ConfigModules(
        events = events ?:
            throw JsonDataException("Required property 'events' missing at ${reader.path}"),
        moose = moose ?:
            throw JsonDataException("Required property 'moose' missing at ${reader.path}"),
        puffin = puffin ?:
            throw JsonDataException("Required property 'puffin' missing at ${reader.path}"),
        user = user ?:
            throw JsonDataException("Required property 'user' missing at ${reader.path}"),
        watch = watch ?:
            throw JsonDataException("Required property 'watch' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ConfigModules?) {
    // A null value is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    booleanAdapter.toJson(writer, value.events)
    writer.name("moose")
    booleanAdapter.toJson(writer, value.moose)
    writer.name("puffin")
    booleanAdapter.toJson(writer, value.puffin)
    writer.name("user")
    booleanAdapter.toJson(writer, value.user)
    writer.name("watch")
    booleanAdapter.toJson(writer, value.watch)
    writer.endObject()
  }
}
