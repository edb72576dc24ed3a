/*
 * Converts ApiRender to and from JSON with Moshi, handing the group_by array to a list adapter
 * that handles each ApiGroup element. A missing group_by key gives an empty list, while an
 * explicit null throws, and unknown keys are skipped.
 */
package com.fensanix.api.features.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiRenderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiRender>() {
  private val options: JsonReader.Options = JsonReader.Options.of("group_by")

  /**
   * Built once for each adapter instance from the parameterized type List<ApiGroup>, so the
   * element adapter is resolved here and not on every read.
   */
  private val listOfApiGroupAdapter: JsonAdapter<List<ApiGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiGroup::class.java), emptySet(),
      "groupBy")

  override fun toString(): String = "GeneratedJsonAdapter(ApiRender)"

  override fun fromJson(reader: JsonReader): ApiRender {
    var groupBy: List<ApiGroup>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupBy = listOfApiGroupAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groupBy", "group_by", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiRender(
        groupBy = groupBy ?: mutableListOf()
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiRender?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group_by")
    listOfApiGroupAdapter.toJson(writer, value.groupBy)
    writer.endObject()
  }
}
