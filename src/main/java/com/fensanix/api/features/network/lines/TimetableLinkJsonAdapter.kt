/*
 * Converts TimetableLink to and from JSON objects with the keys href, direction and date, and
 * Moshi uses it for the annotated class. Reading walks the object once, storing each recognised
 * value and clearing one bit of a mask for each key seen. Once the object closes, a complete mask
 * builds the object directly; otherwise a cached reflective constructor fills in the class
 * defaults. Writing emits all three keys in the same order every time.
 */
package com.fensanix.api.features.network.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.LocalDate
import java.lang.reflect.Constructor

class TimetableLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimetableLink>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("href",
      "direction",
      "date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "date")

  /**
   * Looked up on the first read that lacks a key, then reused; two threads racing only repeat the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TimetableLink>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TimetableLink").append(')') }

  override fun fromJson(reader: JsonReader): TimetableLink {
    var href: String? = null
    var direction: String? = null
    var date: LocalDate? = null
    // Starts with all bits set; bits 0, 1 and 2 stand for href, direction and date.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected with an error naming the property and the key, rather
        // than falling back to the default.
        0 -> {
            href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
                reader)
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            direction = stringAdapter.fromJson(reader) ?: 
                throw Util.unexpectedNull("direction", "direction", reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            date = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                reader)
            mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all three low bits means every key was present: -1 with bits 1, 2 and 4 cleared
    // gives 0xFFFFFFF8.
    if(mask0 == 0xFFFFFFF8.toInt()) {
      return TimetableLink(
          href = href as String,
          direction = direction as String,
          date = date as LocalDate
      )
    }
    // Kotlin's default-argument constructor takes the mask, and a bit that is still set means "use
    // the default". JSON with only href and date gives mask 0xFFFFFFFA, so direction becomes an
    // empty string.
    val localConstructor = this.constructorRef ?: 
        TimetableLink::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        LocalDate::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(href, direction, date, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: TimetableLink?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.name("direction")
    stringAdapter.toJson(writer, value_.direction)
    writer.name("date")
    localDateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
