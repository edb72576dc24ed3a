/*
 * Reads and writes TopupsResponseEmbeds with Moshi, handing the list itself to a Moshi-supplied
 * adapter for ArrayList<Topup>. Reading accepts only the "topup" key and skips any other name
 * together with its value. Writing always emits "topup", even when the list is empty.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class TopupsResponseEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<TopupsResponseEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topup")

  private val arrayListOfTopupAdapter: JsonAdapter<java.util.ArrayList<Topup>?> = moshi.adapter(Types.newParameterizedType(java.util.ArrayList::class.java, Topup::class.java), emptySet<Annotation>(), "topups")

  override fun fromJson(reader: JsonReader) = reader.readTopupsResponseEmbeds()

  override fun toJson(writer: JsonWriter, value: TopupsResponseEmbeds?) = writer.writeTopupsResponseEmbeds(value)

  fun JsonReader.readTopupsResponseEmbeds(): TopupsResponseEmbeds {
    var _topups: ArrayList<Topup>? = null
    beginObject()
    while (hasNext()) {
      when (this.selectName(options)) {
        // An explicit null for "topup" throws JsonDataException with the reader's path instead of
        // falling back to the default.
        0 -> _topups = arrayListOfTopupAdapter.fromJson(this) ?: throw JsonDataException("Non-null value 'topups' was null at ${path}")
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // When "topup" never appeared, the empty list from a default-built instance is used, so {}
    // reads as no topups.
    val defaultValue = TopupsResponseEmbeds()
    val result = TopupsResponseEmbeds(
            _topups ?: defaultValue.topups
    )
    return result
  }

  fun JsonWriter.writeTopupsResponseEmbeds(value: TopupsResponseEmbeds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("topup")
    arrayListOfTopupAdapter.toJson(this, value.topups)
    endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"TopupsResponseEmbeds"})"
}
