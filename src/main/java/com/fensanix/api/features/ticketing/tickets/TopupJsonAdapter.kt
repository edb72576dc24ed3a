/*
 * Converts Topup to and from JSON with Moshi, using one shared child adapter per value type plus
 * adapters for the nested links and embeds objects. fromJson matches each key against options,
 * stores the value in a local, and clears a bit in mask0 for every parameter that has a default in
 * Topup. If all of those bits are cleared, it calls the Topup constructor directly. Otherwise it
 * finds the synthetic defaults constructor once by reflection, caches it in constructorRef, and
 * passes the mask so Topup fills in defaults for the keys that were absent. toJson writes all
 * sixteen keys in the same order as options.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [Topup].
 */
class TopupJsonAdapter(moshi: Moshi) : JsonAdapter<Topup>() {
  /**
   * selectName returns the position of a key in this list, and that index picks the branch in
   * fromJson's when, so reordering these names would mix up fields. Entries are wire names, for
   * example start_date for startDate and _links for links.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "description", "price", "type", "coverage", "quantity", "unit", "value", "start_date",
      "end_date", "activationExpiry", "entitlement", "voucherPurchasePrevented", "_links",
      "_embedded")

  /**
   * One String adapter serves every non-null String field (id, title, type, coverage, unit); the
   * last argument only labels the property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Shared by price, quantity and value.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "startDate")

  /**
   * javaObjectType makes this adapter read and write the boxed Boolean, so a JSON null can become
   * a null field.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "voucherPurchasePrevented")

  private val topupLinksAdapter: JsonAdapter<TopupLinks> = moshi.adapter(TopupLinks::class.java,
      emptySet(), "links")

  private val topupEmbedsAdapter: JsonAdapter<TopupEmbeds> = moshi.adapter(TopupEmbeds::class.java,
      emptySet(), "embeds")

  override fun toString(): String {
    return buildString(27) {
      append("GeneratedJsonAdapter(").append("Topup").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Topup {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    var description: String? = null
    // These zeros are only placeholders; if the key is absent, the mask path below makes Topup
    // apply its own default instead.
    var price: Int? = 0
    var type: String? = null
    var coverage: String? = null
    var quantity: Int? = 0
    var unit: String? = null
    var value: Int? = 0
    var startDate: DateTime? = null
    var endDate: DateTime? = null
    var activationExpiry: String? = null
    var entitlement: String? = null
    var voucherPurchasePrevented: Boolean? = null
    var links: TopupLinks? = null
    var embeds: TopupEmbeds? = null
    // Every bit starts as 1, meaning not read yet. Bit n stands for constructor parameter n, so
    // price (index 3) clears 8 and embeds (index 15) clears 32768.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so unknown
          // keys do not desynchronise the reader.
          reader.skipValue()
        }
        // id and title have no mask bit, so if they are missing they are only caught after the
        // loop through missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> {
          price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          coverage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverage",
              "coverage", reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity",
              reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          // The error label value__ differs from the JSON key value.
          value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          // An explicit JSON null is accepted, and the bit is still cleared, so null overrides
          // Topup's default for startDate.
          startDate = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          endDate = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          activationExpiry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          entitlement = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          voucherPurchasePrevented = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 8192.inv()
        }
        14 -> {
          links = topupLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
              reader)
          mask0 = mask0 and 16384.inv()
        }
        15 -> {
          embeds = topupEmbedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeds",
              "_embedded", reader)
          mask0 = mask0 and 32768.inv()
        }
      }
    }
    reader.endObject()
    // This holds only when bits 3 to 15 are all cleared. Bits 0 to 2 (id, title, description) and
    // 16 to 31 are never touched. Example: if every key is present, mask0 is 0xFFFF0007. If unit
    // is missing, bit 7 stays set, giving 0xFFFF0087, and the reflective branch runs.
    if (mask0 == 0xffff0007.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return run {
        // The !! operators cannot fail here, because each bit is cleared only after its adapter
        // returned non-null or threw.
        Topup(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description,
            price = price!!,
            type = type!!,
            coverage = coverage!!,
            quantity = quantity!!,
            unit = unit!!,
            value = value!!,
            startDate = startDate,
            endDate = endDate,
            activationExpiry = activationExpiry,
            entitlement = entitlement,
            voucherPurchasePrevented = voucherPurchasePrevented,
            links = links!!,
            embeds = embeds!!
        )
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Topup> =
          this.constructorRef ?: Topup::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, DateTime::class.java, DateTime::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, TopupLinks::class.java,
          TopupEmbeds::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup is cached so reflection runs once per adapter instance.
        this.constructorRef = it
      }
      // The trailing arguments are the mask, which tells the synthetic constructor which
      // parameters to replace with defaults, and null for the marker parameter. The placeholder
      // zeros for unset ints are ignored there.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          description,
          price,
          type,
          coverage,
          quantity,
          unit,
          value,
          startDate,
          endDate,
          activationExpiry,
          entitlement,
          voucherPurchasePrevented,
          links,
          embeds,
          mask0,
          null
      )
    }
  }

  /**
   * Volatile makes a constructor cached by one thread visible to others; concurrent first calls
   * may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Topup>? = null

  override fun toJson(writer: JsonWriter, value: Topup?) {
    if (value == null) {
      // A null Topup is rejected here instead of being written as JSON null; callers that need
      // nulls use the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written with the same wire names that fromJson reads, so output from this method
    // can be parsed back by it.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("price")
    intAdapter.toJson(writer, value.price)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("coverage")
    stringAdapter.toJson(writer, value.coverage)
    writer.name("quantity")
    intAdapter.toJson(writer, value.quantity)
    writer.name("unit")
    stringAdapter.toJson(writer, value.unit)
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.name("start_date")
    nullableDateTimeAdapter.toJson(writer, value.startDate)
    writer.name("end_date")
    nullableDateTimeAdapter.toJson(writer, value.endDate)
    writer.name("activationExpiry")
    nullableStringAdapter.toJson(writer, value.activationExpiry)
    writer.name("entitlement")
    nullableStringAdapter.toJson(writer, value.entitlement)
    writer.name("voucherPurchasePrevented")
    nullableBooleanAdapter.toJson(writer, value.voucherPurchasePrevented)
    writer.name("_links")
    // Links and embeds are written by their own adapters, which produce nested objects.
    topupLinksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    topupEmbedsAdapter.toJson(writer, value.embeds)
    writer.endObject()
  }
}
