/*
 * Converts between JSON objects with optional "topup" and "ticket" keys and VoucherEmbeds, handing
 * each value to a nullable Moshi adapter. fromJson tracks the keys it sees in a bit mask. With
 * both keys present it calls the constructor directly; otherwise it passes the mask to a
 * reflective defaults constructor, cached after first use, which fills each missing property with
 * its null default. toJson writes both keys in a fixed order.
 */
package com.fensanix.api.features.ticketing.vouchers

import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoucherEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherEmbeds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topup", "ticket")

  private val nullableTopupAdapter: JsonAdapter<Topup?> = moshi.adapter(Topup::class.java,
      emptySet(), "topup")

  private val nullableUserTicketAdapter: JsonAdapter<UserTicket?> =
      moshi.adapter(UserTicket::class.java, emptySet(), "ticket")

  @Volatile
  private var constructorRef: Constructor<VoucherEmbeds>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VoucherEmbeds)"

  override fun fromJson(reader: JsonReader): VoucherEmbeds {
    reader.beginObject()
    var topup: Topup? = null
    var ticket: UserTicket? = null
    var constructorMask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // Both fields are nullable, so a JSON null is stored as null and still clears its bit,
          // unlike the throwing checks in the voucher adapters.
          topup = nullableTopupAdapter.fromJson(reader)
          constructorMask = constructorMask and 0x1.inv()
        }
      1 -> {
          ticket = nullableUserTicketAdapter.fromJson(reader)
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
    // 0xfffffffc means bits 0x1 and 0x2 are both cleared; an object holding only "ticket" leaves
    // the mask at 0xfffffffe, so topup takes its default.
    if (constructorMask == 0xfffffffc.toInt()) {
      return VoucherEmbeds(
          topup = topup,
          ticket = ticket
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef

      if (localConstructor == null) {
        localConstructor = VoucherEmbeds::class.java.getDeclaredConstructor(
            Topup::class.java, UserTicket::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(
          topup,
          ticket,
          constructorMask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VoucherEmbeds?) {
    // Only non-null values are accepted here; to write a null VoucherEmbeds, callers must wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topup")
    nullableTopupAdapter.toJson(writer, value_.topup)
    writer.name("ticket")
    nullableUserTicketAdapter.toJson(writer, value_.ticket)
    writer.endObject()
  }
}
