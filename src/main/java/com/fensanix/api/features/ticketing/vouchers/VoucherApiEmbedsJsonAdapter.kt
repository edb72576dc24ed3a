/*
 * Converts between JSON objects holding "voucher" and "subscription" arrays and VoucherApiEmbeds,
 * handing each list to a Moshi adapter for an ArrayList of Voucher or Subscription. fromJson reads
 * the keys in any order and records which ones appeared in a bit mask. When both keys appear it
 * calls the plain constructor; otherwise it uses a reflective defaults constructor that is cached
 * after its first lookup. toJson writes both keys in a fixed order, and the cached constructor is
 * the only state shared between calls.
 */
package com.fensanix.api.features.ticketing.vouchers

import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoucherApiEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherApiEmbeds>() {
  /**
   * Index 0 selects the voucher list and index 1 the subscriptions list; the JSON key is the
   * singular "subscription" while the property is the plural subscriptions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("voucher", "subscription")

  private val arrayListOfVoucherAdapter: JsonAdapter<ArrayList<Voucher>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Voucher::class.java),
      emptySet(), "voucher")

  private val arrayListOfSubscriptionAdapter: JsonAdapter<ArrayList<Subscription>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Subscription::class.java),
      emptySet(), "subscriptions")

  @Volatile
  private var constructorRef: Constructor<VoucherApiEmbeds>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VoucherApiEmbeds)"

  override fun fromJson(reader: JsonReader): VoucherApiEmbeds {
    reader.beginObject()
    var voucher: ArrayList<Voucher>? = null
    var subscriptions: ArrayList<Subscription>? = null
    // Starts with all bits set; bit 0x1 clears when "voucher" is read and bit 0x2 when
    // "subscription" is read, so a bit still set marks a parameter the defaults constructor must
    // fill.
    var constructorMask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // A JSON null here throws a JsonDataException naming both the property and the key,
          // rather than storing null.
          voucher = arrayListOfVoucherAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("voucher", "voucher", reader)
          constructorMask = constructorMask and 0x1.inv()
        }
      1 -> {
          subscriptions = arrayListOfSubscriptionAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("subscriptions", "subscription", reader)
          constructorMask = constructorMask and 0x2.inv()
        }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys seen, -1 has its low two bits cleared and becomes 0xfffffffc; if only
    // "voucher" arrived, the mask is 0xfffffffe and the else branch runs.
    if (constructorMask == 0xfffffffc.toInt()) {
      return VoucherApiEmbeds(
          voucher = voucher!!,
          subscriptions = subscriptions!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef

      if (localConstructor == null) {
        // This lookup finds Kotlin's synthetic defaults constructor, which takes both lists plus
        // the int mask and a marker; it is cached in the volatile field, so later calls skip the
        // reflection.
        localConstructor = VoucherApiEmbeds::class.java.getDeclaredConstructor(
            ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(
          voucher,
          subscriptions,
          constructorMask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VoucherApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("voucher")
    arrayListOfVoucherAdapter.toJson(writer, value_.voucher)
    writer.name("subscription")
    arrayListOfSubscriptionAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }
}
