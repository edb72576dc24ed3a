/*
 * Converts TopupsApiEmbeds to and from a JSON object with the keys topup, operator, coverage and
 * render, handing each value to an adapter taken from the supplied Moshi instance. fromJson
 * accepts the keys in any order and records in a bitmask which ones it read. That mask decides
 * whether it uses the plain constructor or a reflective defaults constructor. toJson writes the
 * four keys in a fixed order. The only mutable state is the cached reflective constructor.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.common.ApiRender
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopupsApiEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<TopupsApiEmbeds>() {
  /**
   * selectName returns an index into this list, so the when branches below depend on this order: 0
   * is topup and 3 is render.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topup", "operator", "coverage",
      "render")

  private val arrayListOfTopupAdapter: JsonAdapter<ArrayList<Topup>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Topup::class.java),
      emptySet(), "topups")

  private val nullableOperatorAdapter: JsonAdapter<Operator?> = moshi.adapter(Operator::class.java,
      emptySet(), "operator")

  private val nullableCoverageAdapter: JsonAdapter<Coverage?> = moshi.adapter(Coverage::class.java,
      emptySet(), "coverage")

  private val nullableApiRenderAdapter: JsonAdapter<ApiRender?> = moshi.adapter(ApiRender::class.java,
      emptySet(), "render")

  @Volatile
  private var constructorRef: Constructor<TopupsApiEmbeds>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TopupsApiEmbeds)"

  override fun fromJson(reader: JsonReader): TopupsApiEmbeds {
    reader.beginObject()
    var topups: ArrayList<Topup>? = null
    var operator: Operator? = null
    var coverage: Coverage? = null
    var render: ApiRender? = null
    // Starts with every bit set, and each key read clears its own bit, from bit 0 for topups to
    // bit 3 for render. Example: JSON with only topup and render leaves 0xfffffff6, because bits 0
    // and 3 are cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A missing topup key leaves the local null, but an explicit JSON null is rejected here
          // with a data exception.
          topups = arrayListOfTopupAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("topups", "topup", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          operator = nullableOperatorAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          coverage = nullableCoverageAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          render = nullableApiRenderAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // This matches only when all four low bits are cleared, that is, when every key was read.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters present, we can use the primary constructor.
      return TopupsApiEmbeds(
          topups = topups!!, operator = operator, coverage = coverage, render = render
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: TopupsApiEmbeds::class.java.getDeclaredConstructor(
          ArrayList::class.java, Operator::class.java, Coverage::class.java, ApiRender::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
          it }
      // The mask goes to the defaults constructor, where a bit that is still set makes it use that
      // parameter's declared default instead of the null passed in. The trailing null fills the
      // marker slot.
      return localConstructor.newInstance(
          topups, operator, coverage, render, mask0, null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopupsApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are written even for null values, so whether a null pair appears in the
    // output depends on the writer's null-serialization setting.
    writer.beginObject()
    writer.name("topup")
    arrayListOfTopupAdapter.toJson(writer, value_.topups)
    writer.name("operator")
    nullableOperatorAdapter.toJson(writer, value_.operator)
    writer.name("coverage")
    nullableCoverageAdapter.toJson(writer, value_.coverage)
    writer.name("render")
    nullableApiRenderAdapter.toJson(writer, value_.render)
    writer.endObject()
  }
}
