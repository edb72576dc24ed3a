/*
 * Converts Word to and from a JSON object with "start", "end" and "word". A DateTime adapter from
 * the shared Moshi instance handles both timestamps, and a String adapter handles the text. Unlike
 * the other response adapters, this one has no defaults: each of the three keys must be present
 * and non-null, or fromJson throws JsonDataException. toJson writes all three in the same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

class WordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Word>() {
  /**
   * Each name's index is its branch number in fromJson, so start is 0, end is 1 and word is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "word")

  /**
   * The start and end values share this adapter. How a DateTime is read depends on whichever
   * adapter the Moshi instance has registered for that type.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "start")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "word")

  override fun toString(): String = "GeneratedJsonAdapter(Word)"

  override fun fromJson(reader: JsonReader): Word {
    var start: DateTime? = null
    var end: DateTime? = null
    var word: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> start = dateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'start' was null at ${reader.path}")
        1 -> end = dateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'end' was null at ${reader.path}")
        2 -> word = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'word' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value of an unrecognised key is skipped so parsing carries on at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here after the whole object has been read. For example,
    // {"start": ..., "end": ...} throws "Required property 'word' missing".
    return Word(
        start = start ?: throw JsonDataException("Required property 'start' missing at ${reader.path}"),
        end = end ?: throw JsonDataException("Required property 'end' missing at ${reader.path}"),
        word = word ?: throw JsonDataException("Required property 'word' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Word?) {
    if (value == null) {
      // A null Word is refused rather than written as JSON null, so wrap the adapter with
      // nullSafe() if nulls are possible.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    dateTimeAdapter.toJson(writer, value.start)
    writer.name("end")
    dateTimeAdapter.toJson(writer, value.end)
    writer.name("word")
    stringAdapter.toJson(writer, value.word)
    writer.endObject()
  }
}
