/*
 * Converts TicketingUser to and from a JSON object whose only recognised key is "_links". The
 * value goes to a TicketingUserLinks adapter, and any other key is skipped. Reading records in a
 * mask whether "_links" appeared. If it did, the primary constructor is used; if not, a reflected
 * defaults constructor supplies links from its default. Writing always emits "_links".
 */
package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see TicketingUser
 */
@Suppress("unused")
class TicketingUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TicketingUser>() {

  private val options: JsonReader.Options = JsonReader.Options.of("_links")

  private val ticketingUserLinksAdapter =
      moshi.adapter<TicketingUserLinks>(TicketingUserLinks::class.java, setOf(), "links")

  @Volatile
  private var constructorRef: Constructor<TicketingUser>? = null

  override fun toString(): String = StringBuilder(35)
      .append("GeneratedJsonAdapter(").append("TicketingUser").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): TicketingUser? {
    var links: TicketingUserLinks? = null
    // Bit 0 marks "_links" as missing. It starts set in -1 and is cleared to give -2 once the key
    // is read.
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
          // links
          links = ticketingUserLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
              "_links", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // -2 means links was read, so the !! holds. An input of {} leaves the mask at -1 and takes the
    // reflective path.
    @Suppress("IMPLICIT_CAST_TO_ANY", "NAME_SHADOWING") return if (mask0 == -2) {
      TicketingUser(
          links = links!!
      )
    } else {
      // The lookup is done once and cached. Its parameters are links, the Int mask and the marker
      // type.
      val localConstructorRef = this.constructorRef ?:
          TicketingUser::class.java.getDeclaredConstructor(TicketingUserLinks::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
          }
      localConstructorRef.newInstance(
          links,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TicketingUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    ticketingUserLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
