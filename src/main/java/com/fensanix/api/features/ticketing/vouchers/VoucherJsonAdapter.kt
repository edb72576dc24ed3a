/*
 * Converts between a voucher JSON object and Voucher, mapping eight keys, including "_embedded"
 * and "_links", to properties through per-type Moshi adapters, one of which serves two fields.
 * fromJson walks the keys in any order and throws if code, purchaseDate, _embedded or _links holds
 * JSON null. It records each key it sees in a bit mask. With all eight seen it calls the Voucher
 * constructor directly; otherwise it hands the mask to a cached reflective defaults constructor.
 * toJson writes the eight keys in a fixed order.
 */
package com.fensanix.api.features.ticketing.vouchers

import com.fensanix.api.Links
import com.fensanix.api.features.ticketing.checkout.Recipient
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class VoucherJsonAdapter(moshi: Moshi) : JsonAdapter<Voucher>() {
  /**
   * The position of each name sets the index that selectName returns, and the when branches and
   * mask bits below depend on it; reordering these names means reordering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "purchaseDate",
      "purchasedBy", "claimedBy", "claimedDate", "recipient", "_embedded", "_links")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "purchaseDate")

  /**
   * This adapter is also used for claimedBy, since both fields are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "purchasedBy")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "claimedDate")

  private val nullableRecipientAdapter: JsonAdapter<Recipient?> = moshi.adapter(Recipient::class.java,
      emptySet(), "recipient")

  private val voucherEmbedsAdapter: JsonAdapter<VoucherEmbeds> = moshi.adapter(VoucherEmbeds::class.java,
      emptySet(), "embeds")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
      "links")

  @Volatile
  private var constructorRef: Constructor<Voucher>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Voucher)"

  override fun fromJson(reader: JsonReader): Voucher {
    reader.beginObject()
    var code: String? = null
    var purchaseDate: DateTime? = null
    var purchasedBy: String? = null
    var claimedBy: String? = null
    var claimedDate: DateTime? = null
    var recipient: Recipient? = null
    var embeds: VoucherEmbeds? = null
    var links: Links? = null
    // Reading option index n clears bit 1 shl n, from 0x1 for code through 0x80 for _links.
    var constructorMask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // A JSON null for this non-null property throws a JsonDataException naming the property
          // and its key; an absent key instead leaves its bit set.
          code = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("code", "code", reader)
          constructorMask = constructorMask and 0x1.inv()
        }
      1 -> {
          purchaseDate = dateTimeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("purchaseDate", "purchaseDate", reader)
          constructorMask = constructorMask and 0x2.inv()
        }
      2 -> {
          purchasedBy = nullableStringAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x4.inv()
        }
      3 -> {
          claimedBy = nullableStringAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x8.inv()
        }
      4 -> {
          claimedDate = nullableDateTimeAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x10.inv()
        }
      5 -> {
          recipient = nullableRecipientAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x20.inv()
        }
      6 -> {
          // The property is named embeds while the JSON key is "_embedded", so the error reports
          // both names.
          embeds = voucherEmbedsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("embeds", "_embedded", reader)
          constructorMask = constructorMask and 0x40.inv()
        }
      7 -> {
          links = linksAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("links", "_links", reader)
          constructorMask = constructorMask and 0x80.inv()
        }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all eight keys gives 0xffffff00; if purchasedBy is absent, bit 0x4 stays set, the
    // mask is 0xffffff04, and the defaults constructor supplies purchasedBy.
    if (constructorMask == 0xffffff00.toInt()) {
      return Voucher(
          code = code!!,
          purchaseDate = purchaseDate!!,
          purchasedBy = purchasedBy,
          claimedBy = claimedBy,
          claimedDate = claimedDate,
          recipient = recipient,
          embeds = embeds!!,
          links = links!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef

      if (localConstructor == null) {
        // The parameter types must match Voucher's constructor order exactly, followed by the int
        // mask and the marker class; the result is stored in the volatile field, so the lookup
        // normally runs only once.
        localConstructor = Voucher::class.java.getDeclaredConstructor(
            String::class.java, DateTime::class.java, String::class.java, String::class.java,
                DateTime::class.java, Recipient::class.java, VoucherEmbeds::class.java,
                Links::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // The trailing null fills the marker parameter, which only tells this synthetic constructor
      // apart from the public one.
      return localConstructor!!.newInstance(
          code,
          purchaseDate,
          purchasedBy,
          claimedBy,
          claimedDate,
          recipient,
          embeds,
          links,
          constructorMask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Voucher?) {
    // Throwing here keeps the adapter non-null; wrap it with nullSafe() to write a null Voucher.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("purchaseDate")
    dateTimeAdapter.toJson(writer, value_.purchaseDate)
    writer.name("purchasedBy")
    nullableStringAdapter.toJson(writer, value_.purchasedBy)
    writer.name("claimedBy")
    nullableStringAdapter.toJson(writer, value_.claimedBy)
    writer.name("claimedDate")
    nullableDateTimeAdapter.toJson(writer, value_.claimedDate)
    writer.name("recipient")
    nullableRecipientAdapter.toJson(writer, value_.recipient)
    writer.name("_embedded")
    voucherEmbedsAdapter.toJson(writer, value_.embeds)
    writer.name("_links")
    linksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
