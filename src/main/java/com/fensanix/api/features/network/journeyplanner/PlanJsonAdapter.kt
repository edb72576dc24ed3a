/*
 * Reads and writes Plan as a JSON object with the keys "_embedded", "paces" and "price", using one
 * Moshi adapter per property type. While reading, a bit mask records which keys appeared. When all
 * three appeared, Plan's ordinary constructor is called. Otherwise a reflected constructor that
 * takes the mask lets Kotlin fill the unread properties with their defaults. Writing always emits
 * all three keys in that order.
 */
package com.fensanix.api.features.network.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PlanJsonAdapter(moshi: Moshi) : JsonAdapter<Plan>() {
  /**
   * Option indexes 0, 1 and 2 match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "paces", "price")

  private val planEmbedsAdapter: JsonAdapter<PlanEmbeds> = moshi.adapter(PlanEmbeds::class.java,
      emptySet(), "embeds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "paces")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "price")

  /**
   * Looked up by reflection on first use and then cached; Volatile lets other threads see the
   * cached value.
   */
  @Volatile
  private var constructorRef: Constructor<Plan>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Plan)"

  override fun fromJson(reader: JsonReader): Plan {
    var embeds: PlanEmbeds? = null
    var paces: Int? = 0
    var price: String? = null
    // Each bit marks a property that was not read and keeps its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          embeds = planEmbedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeds",
              "_embedded", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          paces = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paces", "paces",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          price = nullableStringAdapter.fromJson(reader)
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
    // Starting at -1 and clearing bits 0, 1 and 2 leaves -8, so this holds only when all three
    // keys were read; with "price" missing the mask stays -4.
    if (mask0 == -8) {
      return Plan(
          embeds = embeds as PlanEmbeds,
          paces = paces as Int,
          price = price)
    }
    val localConstructor: Constructor<Plan> = this.constructorRef
        ?: Plan::class.java.getDeclaredConstructor(PlanEmbeds::class.java,
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(embeds, paces, price, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Plan?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    planEmbedsAdapter.toJson(writer, value.embeds)
    writer.name("paces")
    intAdapter.toJson(writer, value.paces)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value.price)
    writer.endObject()
  }
}
