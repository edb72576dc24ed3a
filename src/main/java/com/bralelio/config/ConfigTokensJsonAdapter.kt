/*
 * Converts ConfigTokens to and from a JSON object with two required ConfigString fields, clientId
 * and stripe. fromJson gathers both into nullable locals, skips any other names, and builds the
 * instance only after the object closes. toJson writes both fields in a fixed order. A single
 * ConfigString adapter from the constructor's Moshi instance handles both fields.
 */
package com.bralelio.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigTokensJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigTokens>() {
  /**
   * Index 0 is clientId and 1 is stripe. An unlisted name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientId", "stripe")

  /**
   * This one adapter, fetched once, serves both fields.
   */
  private val configStringAdapter: JsonAdapter<ConfigString> =
      moshi.adapter(ConfigString::class.java, emptySet(), "clientId")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ConfigTokens").append(')') 
  }

  override fun fromJson(reader: JsonReader): ConfigTokens {
    var clientId: ConfigString? = null
    var stripe: ConfigString? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name keeps its last value. A JSON null for either field throws immediately.
      when (reader.selectName(options)) {
        0 -> clientId = configStringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'clientId' was null at ${reader.path}")
        1 -> stripe = configStringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'stripe' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the unknown value keeps the next hasNext and selectName call at a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either field still null here was absent, which throws. For example, {"clientId":{...}} alone
    // fails on stripe.
    return ConfigTokens(
        clientId = clientId ?:
            throw JsonDataException("Required property 'clientId' missing at ${reader.path}"),
        stripe = stripe ?:
            throw JsonDataException("Required property 'stripe' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ConfigTokens?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes clientId and then stripe, matching the order of the options list.
    writer.beginObject()
    writer.name("clientId")
    configStringAdapter.toJson(writer, value.clientId)
    writer.name("stripe")
    configStringAdapter.toJson(writer, value.stripe)
    writer.endObject()
  }
}
