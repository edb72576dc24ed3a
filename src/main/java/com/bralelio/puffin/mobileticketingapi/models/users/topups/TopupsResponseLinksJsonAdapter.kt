/*
 * Reads and writes TopupsResponseLinks with Moshi, mapping the "topup:category" key to the
 * categories list. It hands list parsing and writing to a Moshi-supplied ArrayList<TopupCategory>
 * adapter. Any other key is skipped with its value, and output always holds exactly that one key.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class TopupsResponseLinksJsonAdapter(moshi: Moshi) : JsonAdapter<TopupsResponseLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topup:category")

  private val arrayListOfTopupCategoryAdapter: JsonAdapter<java.util.ArrayList<TopupCategory>?> = moshi.adapter(Types.newParameterizedType(java.util.ArrayList::class.java, TopupCategory::class.java), emptySet<Annotation>(), "categories")

  override fun fromJson(reader: JsonReader) = reader.readTopupsResponseLinks()

  override fun toJson(writer: JsonWriter, value: TopupsResponseLinks?) = writer.writeTopupsResponseLinks(value)

  fun JsonReader.readTopupsResponseLinks(): TopupsResponseLinks {
    var _categories: ArrayList<TopupCategory>? = null
    beginObject()
    while (hasNext()) {
      when (this.selectName(options)) {
        // A JSON null here is an error, not a default; only a missing key falls back.
        0 -> _categories = arrayListOfTopupCategoryAdapter.fromJson(this) ?: throw JsonDataException("Non-null value 'categories' was null at ${path}")
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // When the key is missing, the default-built instance supplies an empty list. For example,
    // {"other":1} reads as no categories once the unknown name is skipped.
    val defaultValue = TopupsResponseLinks()
    val result = TopupsResponseLinks(
            _categories ?: defaultValue.categories
    )
    return result
  }

  fun JsonWriter.writeTopupsResponseLinks(value: TopupsResponseLinks?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("topup:category")
    // Written even when the list is empty, which gives an empty JSON array.
    arrayListOfTopupCategoryAdapter.toJson(this, value.categories)
    endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"TopupsResponseLinks"})"
}
