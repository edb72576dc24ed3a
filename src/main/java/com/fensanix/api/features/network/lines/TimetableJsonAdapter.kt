/*
 * Reads and writes Timetable as a JSON object with "_links" and "_embedded", handing each value to
 * the Moshi adapter for TimetableLinks or TimetableEmbeds. It uses the same mask scheme as the
 * embeds adapter, where found keys clear bits 0x1 and 0x2. A full match calls the constructor
 * directly; otherwise the cached reflective defaults constructor supplies Timetable's defaults for
 * the absent keys.
 */
package com.fensanix.api.features.network.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TimetableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Timetable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_links",
      "_embedded")

  private val timetableLinksAdapter: JsonAdapter<TimetableLinks> =
      moshi.adapter(TimetableLinks::class.java, emptySet(), "links")

  private val timetableEmbedsAdapter: JsonAdapter<TimetableEmbeds> =
      moshi.adapter(TimetableEmbeds::class.java, emptySet(), "embeds")

  @Volatile
  private var constructorRef: Constructor<Timetable>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Timetable)"

  override fun fromJson(reader: JsonReader): Timetable {
    var links: TimetableLinks? = null
    var embeds: TimetableEmbeds? = null
    var mask = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          links = timetableLinksAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("links", "_links", reader)
          mask = mask and 0x1.inv()
        }

        1 -> {
          embeds = timetableEmbedsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("embeds", "_embedded", reader)
          mask = mask and 0x2.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, or the next selectName call would land in
          // the middle of the unknown entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: a body with only "_links" leaves the mask at 0xfffffffe, with bit 0x2 still set, so
    // embeds comes from Timetable's default and not from the null local.
    return if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Timetable(
          links!!,
          embeds!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<Timetable> = this.constructorRef ?:
      Timetable::class.java.getDeclaredConstructor(TimetableLinks::class.java,
          TimetableEmbeds::class.java,  Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          links,
          embeds,
          mask,
          null
      )
    }
  }

  /**
   * Both keys are written every time, so output always contains "_embedded", even when the value
   * came from a default during reading.
   */
  override fun toJson(writer: JsonWriter, value_: Timetable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    timetableLinksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    timetableEmbedsAdapter.toJson(writer, value_.embeds)
    writer.endObject()
  }
}
