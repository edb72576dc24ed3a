/*
 * Reads and writes TimetableLink as a JSON object with keys href, direction and date, using
 * adapters fetched from Moshi at construction. An explicit null for any of the three keys raises
 * JsonDataException. An absent key falls back to the value from a default TimetableLink. Unknown
 * keys are skipped, and writing emits all three keys.
 */
package com.bralelio.moose.mooseapi.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.LocalDate

class TimetableLinkJsonAdapter(moshi: Moshi) : JsonAdapter<TimetableLink>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "href",
      "direction",
      "date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  /**
   * Moshi.adapter throws during construction if this Moshi has no adapter for LocalDate.
   */
  private val localDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "date")

  override fun fromJson(reader: JsonReader): TimetableLink? {
      return readTimetableLink(reader)
  }
  
  override fun toJson(writer: JsonWriter, value: TimetableLink?) {
      writeTimetableLink(writer,value)
  }

  fun readTimetableLink(reader: JsonReader): TimetableLink {
    var href: String? = null
    var direction: String? = null
    var date: LocalDate? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null href, direction or date is an error here, not a reason to use the default.
        0 -> href = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'href' was null at ${reader.path}")
        1 -> direction = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'direction' was null at ${reader.path}")
        2 -> date = localDateAdapter.fromJson(reader)  ?: throw JsonDataException("Non-null value 'date' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"href":"a"} gives href "a", direction "" and today's date, since TimetableLink()
    // evaluates LocalDate.now().
    val defaultInstance = TimetableLink()
    return TimetableLink(
        href = href ?: defaultInstance.href,
        direction = direction ?: defaultInstance.direction,
        date = date ?: defaultInstance.date
        )
  }

  fun writeTimetableLink(writer: JsonWriter, value: TimetableLink?) {
    // Nulls are refused; wrap the adapter with nullSafe() to allow them.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value.href)
    writer.name("direction")
    stringAdapter.toJson(writer, value.direction)
    writer.name("date")
    localDateAdapter.toJson(writer, value.date)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TimetableLink)"
}
