/*
 * Reads and writes a Timetable as a JSON object with "_links" and "_embedded" keys, delegating
 * each value to the Moshi adapters for TimetableLinks and TimetableEmbeds obtained in the
 * constructor. Parsing gathers the two values, skips other keys, and fills gaps from a default
 * Timetable; writing emits both keys.
 */
package com.bralelio.moose.mooseapi.models.timetables

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TimetableJsonAdapter(moshi: Moshi) : JsonAdapter<Timetable>() {
  /**
   * selectName returns 0 for "_links" and 1 for "_embedded", matching the when branches in
   * readTimetable.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded")

  private val timetableLinksAdapter: JsonAdapter<TimetableLinks> =
      moshi.adapter(TimetableLinks::class.java, emptySet(), "links")

  private val timetableEmbedsAdapter: JsonAdapter<TimetableEmbeds> =
      moshi.adapter(TimetableEmbeds::class.java, emptySet(), "embeds")

  override fun toString(): String {
    return "GeneratedJsonAdapter(Timetable)"
  }

  override fun fromJson(reader: JsonReader): Timetable? = readTimetable(reader)

  override fun toJson(writer: JsonWriter, value: Timetable?) {
    writeTimetable(writer, value)
  }

  /**
   * For example, {"_links": {...}, "extra": 5} skips "extra" and takes embeds from Timetable(). A
   * JSON null under either known key throws JsonDataException rather than falling back.
   */
  fun readTimetable(reader: JsonReader): Timetable {
    var links: TimetableLinks? = null
    var embeds: TimetableEmbeds? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            links = timetableLinksAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
        1 ->
            embeds = timetableEmbedsAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = Timetable()
    return Timetable(links ?: _result.links, embeds ?: _result.embeds)
  }

  /**
   * A null timetable throws; otherwise both keys are written, links before embeds.
   */
  fun writeTimetable(writer: JsonWriter, timetable: Timetable?) {
    if (timetable == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    timetableLinksAdapter.toJson(writer, timetable.links)
    writer.name("_embedded")
    timetableEmbedsAdapter.toJson(writer, timetable.embeds)
    writer.endObject()
  }
}
