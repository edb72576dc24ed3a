/*
 * Maps the "activated", "expiry" and "_embedded" keys of a permit JSON object onto Permit. It uses
 * one DateTime adapter that accepts null, one that does not, and the PermitEmbeds adapter.
 * readPermit scans the object into local variables and builds the Permit once at the end, filling
 * any absent key from a default Permit. writePermit always emits all three keys, including a null
 * activation.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.permits

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

@Suppress("UNCHECKED_CAST")
internal class PermitJsonAdapter(moshi: Moshi) : JsonAdapter<Permit>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "activated", 
      "expiry", 
      "_embedded")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter<DateTime?>(
      DateTime::class.java, emptySet(), "activatedDate")
  
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java,
      emptySet(), "expiryDate")
  
  private val permitEmbedsAdapter: JsonAdapter<PermitEmbeds> =
      moshi.adapter<PermitEmbeds>(PermitEmbeds::class.java, emptySet(), "embeds")

  override fun fromJson(reader: JsonReader): Permit? = readPermit (reader)

  override fun toJson(writer: JsonWriter, value: Permit?) {
    writePermit (writer, value)
  }

  fun readPermit (reader: JsonReader): Permit {
    var activatedDate_: DateTime? = null
    // activatedDate is nullable, so this flag separates an explicit JSON null, which is kept, from
    // an absent key, which takes the default.
    var activatedDateIsSet = false
    var expiryDate_: DateTime? = null
    var embeds_: PermitEmbeds? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { 
          activatedDate_ = nullableDateTimeAdapter.fromJson(reader)
          activatedDateIsSet = true
        }
        1 -> {
          // Unlike "activated", a null "expiry" is an error rather than a value.
          expiryDate_ = dateTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'expiryDate' was null at " + reader.path)
        }
        2 -> {
          embeds_ = permitEmbedsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'embeds' was null at " + reader.path)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Permit(
        activatedDate = if (activatedDateIsSet) activatedDate_ else Permit().activatedDate,
        expiryDate = expiryDate_ ?: Permit().expiryDate,
        embeds = embeds_ ?: Permit().embeds
    )
  }

  fun writePermit (writer: JsonWriter, value: Permit?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activated")
    nullableDateTimeAdapter.toJson(writer, value.activatedDate)
    writer.name("expiry")
    dateTimeAdapter.toJson(writer, value.expiryDate)
    writer.name("_embedded")
    permitEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Permit)"
}
