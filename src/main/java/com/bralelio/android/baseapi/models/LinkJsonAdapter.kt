/*
 * Reads and writes Link as a JSON object. fromJson requires a non-null href and rejects an
 * explicit null for templated. It keeps an explicit null for title or description, fills any
 * missing optional key from the Link constructor's defaults, and skips unknown keys. toJson writes
 * all four keys every time.
 */
package com.bralelio.android.baseapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Link>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href", "title", "description",
      "templated")

  /**
   * A non-null String adapter is used for href, while title and description share a separate
   * nullable one.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "templated")

  override fun fromJson(reader: JsonReader): Link {
    var href: String? = null
    var title: String? = null
    var titleIsSet = false
    var description: String? = null
    var descriptionIsSet = false
    var templated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for href throws at once; a missing href is caught after the loop ends.
        0 -> href = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'href' was null at ${reader.path}")
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleIsSet = true
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          descriptionIsSet = true
        }
        // templated needs no IsSet flag because null can never be stored in it, so a null local
        // means the key was absent.
        3 -> templated = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'templated' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (href == null) {
      throw JsonDataException("Required property 'href' missing at ${reader.path}")
    }
    // A Link built from href alone supplies the defaults: empty title and description, templated
    // false. For example, {"href":"/a","title":null} gives title null but description "".
    val result = Link(href = href)
    return Link(
        href = href,
        title = if (titleIsSet) title else result.title,
        description = if (descriptionIsSet) description else result.description,
        templated = templated ?: result.templated
    )
  }

  override fun toJson(writer: JsonWriter, value: Link?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value.href)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("templated")
    booleanAdapter.toJson(writer, value.templated)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Link)"
  }
}
