/*
 * Converts UpdateResponse to and from JSON using Moshi, handing strings, ints and the
 * AppUpdateLocation list to adapters taken from the Moshi instance. While reading, fromJson
 * records in a bit mask which of the five fields appeared. When all five appeared, it calls the
 * constructor directly. Otherwise it calls the Kotlin defaults constructor through reflection, so
 * absent fields take their declared defaults. toJson writes all five names in a fixed order.
 */
package com.fensanix.features.update.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpdateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detail", "title", "reference",
      "status", "update")


  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detail")


  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "reference")


  private val arrayListOfAppUpdateLocationAdapter:
      JsonAdapter<ArrayList<AppUpdateLocation>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      AppUpdateLocation::class.java), emptySet(), "update")

  /**
   * The constructor is looked up once and then reused; Volatile makes the cached value visible
   * across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UpdateResponse)"

  override fun fromJson(reader: JsonReader): UpdateResponse {
    var detail: String? = null
    var title: String? = null
    var reference: Int? = 0
    var status: Int? = 0
    var update: ArrayList<AppUpdateLocation>? = null
    // Each of the five low bits stands for one field, in options order, and starts set; reading a
    // field clears its bit, e.g. reading only detail and status leaves 0xfffffff6, so the bits for
    // title, reference and update stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // detail and title accept a JSON null, while reference, status and update throw on null.
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          reference = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
              "reference", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          update = arrayListOfAppUpdateLocationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("update", "update", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the five low bits cleared, so this branch runs only when every field
    // was present; each cast then holds because its branch assigned a non-null value.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UpdateResponse(
        detail = detail, 
        title = title, 
        reference = reference as Int, 
        status = status as Int, 
        update = update as ArrayList<AppUpdateLocation>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UpdateResponse> = this.constructorRef ?:
          UpdateResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, ArrayList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // In the trailing mask, each set bit marks an absent argument that the defaults constructor
      // replaces with its declared default; the final null fills the marker parameter.
      localConstructor.newInstance(
        detail, 
        title, 
        reference, 
        status, 
        update, 
        mask0, 
        null
      )
    }
  }

  /**
   * A null value throws, as in the AppUpdateLocation adapter; wrap this adapter with nullSafe to
   * allow null.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("reference")
    intAdapter.toJson(writer, value_.reference)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("update")
    arrayListOfAppUpdateLocationAdapter.toJson(writer, value_.update)
    writer.endObject()
  }
}
