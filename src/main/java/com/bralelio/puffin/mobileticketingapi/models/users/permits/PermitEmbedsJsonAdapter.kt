/*
 * Reads and writes the JSON object behind PermitEmbeds. "passenger:class" is matched to a Moshi
 * list adapter for ArrayList<PassengerClass>, and "coverage" to a Coverage adapter. Both fields
 * are gathered into local variables while the object is scanned, and unknown keys are skipped. The
 * constructor is then called once, taking a default from an empty PermitEmbeds for any key that
 * did not appear. Writing emits both keys in that fixed order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.permits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage
import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass

@Suppress("UNCHECKED_CAST")
internal class PermitEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<PermitEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "passenger:class",
      "coverage")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi builds a list adapter that decodes
   * each entry as a PassengerClass.
   */
  private val arrayListOfPassengerClassAdapter: JsonAdapter<ArrayList<PassengerClass>> =
      moshi.adapter<ArrayList<PassengerClass>>(Types.newParameterizedType(ArrayList::class.java,
      PassengerClass::class.java), emptySet(), "passengerClasses")

  private val coverageAdapter: JsonAdapter<Coverage> = moshi.adapter<Coverage>(Coverage::class.java,
      emptySet(), "coverage")

  override fun fromJson(reader: JsonReader): PermitEmbeds? = readPermitEmbeds (reader)

  override fun toJson(writer: JsonWriter, value: PermitEmbeds?) {
    writePermitEmbeds (writer, value)
  }

  fun readPermitEmbeds (reader: JsonReader): PermitEmbeds {
    var passengerClasses_: ArrayList<PassengerClass>? = null
    var coverage_: Coverage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for either key raises JsonDataException instead of using the default; only
          // a missing key is defaulted.
          passengerClasses_ = arrayListOfPassengerClassAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'passengerClasses' was null at " + reader.path)
        }
        1 -> {
          coverage_ = coverageAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'coverage' was null at " + reader.path)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each fallback builds a fresh PermitEmbeds. A missing "passenger:class" gives a new empty
    // list, and a missing "coverage" gives the constructor's default Coverage.
    return PermitEmbeds(
        passengerClasses = passengerClasses_ ?: PermitEmbeds().passengerClasses,
        coverage = coverage_ ?: PermitEmbeds().coverage
    )
  }

  fun writePermitEmbeds (writer: JsonWriter, value: PermitEmbeds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passenger:class")
    arrayListOfPassengerClassAdapter.toJson(writer, value.passengerClasses)
    writer.name("coverage")
    coverageAdapter.toJson(writer, value.coverage)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PermitEmbeds)"
}
