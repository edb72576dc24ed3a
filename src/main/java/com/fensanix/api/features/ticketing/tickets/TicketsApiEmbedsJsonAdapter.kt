/*
 * Converts the JSON object that holds tickets and subscriptions to and from TicketsApiEmbeds.
 * fromJson reads each key through a list adapter built once from Moshi and records in a bit mask
 * which keys it has seen. It then calls either the plain constructor or a reflected constructor
 * that fills in defaults.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketsApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TicketsApiEmbeds>() {
  /**
   * selectName returns the position in this list: 0 for "ticket", 1 for "subscription", and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ticket", "subscription")

  private val arrayListOfUserTicketAdapter: JsonAdapter<ArrayList<UserTicket>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, UserTicket::class.java),
      emptySet(), "userTickets")

  private val arrayListOfSubscriptionAdapter: JsonAdapter<ArrayList<Subscription>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Subscription::class.java),
      emptySet(), "subscriptions")

  /**
   * Looked up by reflection the first time a key is missing, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<TicketsApiEmbeds>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("TicketsApiEmbeds").append(')')
  }

  override fun fromJson(reader: JsonReader): TicketsApiEmbeds {
    var userTickets: ArrayList<UserTicket>? = null
    var subscriptions: ArrayList<Subscription>? = null
    // All bits start set. Reading a key clears its bit, so a bit that stays set marks a parameter
    // left to its Kotlin default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of leaving the property to its default.
          userTickets = arrayListOfUserTicketAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userTickets", "ticket", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          subscriptions = arrayListOfSubscriptionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscriptions", "subscription", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys were read, bits 0 and 1 of -1 are cleared, giving 0xfffffffc. When only
    // "ticket" was read, mask0 is 0xfffffffe, and the still-set bit 1 tells the defaults
    // constructor to supply subscriptions.
    return if (mask0 == 0xfffffffc.toInt()) {
      TicketsApiEmbeds(
          userTickets!!,
          subscriptions!!
      )
    } else {
      val localConstructor = constructorRef ?:
          TicketsApiEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
          ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      localConstructor.newInstance(
          userTickets,
          subscriptions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TicketsApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket")
    arrayListOfUserTicketAdapter.toJson(writer, value_.userTickets)
    writer.name("subscription")
    arrayListOfSubscriptionAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }
}
