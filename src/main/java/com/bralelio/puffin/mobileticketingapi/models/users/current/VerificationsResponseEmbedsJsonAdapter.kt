/*
 * Converts between JSON objects and VerificationsResponseEmbeds, mapping the single JSON key
 * "verification:active" to the verifications list. Reading walks the object once and keeps the
 * list if the key is present. If the key is absent, it falls back to the default instance's value.
 * Writing always emits that key. Element conversion is delegated to a list adapter that Moshi
 * supplies at construction.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.current

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

class VerificationsResponseEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationsResponseEmbeds>() {
  /**
   * selectName returns index 0 for "verification:active" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("verification:active")

  private val arrayListOfVerificationAdapter: JsonAdapter<ArrayList<Verification>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Verification::class.java), emptySet(),
      "verifications")

  override fun fromJson(reader: JsonReader): VerificationsResponseEmbeds? = reader.readJson()

  override fun toJson(writer: JsonWriter, value: VerificationsResponseEmbeds?) {
    writer.writeJson(value)
  }

  override fun toString(): String = "GeneratedJsonAdapter(VerificationsResponseEmbeds)"

  fun JsonReader.readJson(): VerificationsResponseEmbeds {
    var _arrayListOfVerificationAdapter: ArrayList<Verification>? = null
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than stored, so a present key must hold an
          // array.
          _arrayListOfVerificationAdapter = arrayListOfVerificationAdapter.fromJson(this) ?: throw
              JsonDataException("Non-null value 'verifications' was null at ${path}")
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    val result_arrayListOfVerificationAdapter = _arrayListOfVerificationAdapter
    // A default instance supplies the fallback, so a payload without the key yields its default
    // verifications.
    return VerificationsResponseEmbeds().let {
      VerificationsResponseEmbeds(
        verifications = result_arrayListOfVerificationAdapter ?: it.verifications   
      )   
    }
  }

  fun JsonWriter.writeJson(value: VerificationsResponseEmbeds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("verification:active")
    arrayListOfVerificationAdapter.toJson(this, value.verifications)
    endObject()
  }
}
