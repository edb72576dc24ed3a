/*
 * Maps the topups JSON object (href, title, description, _embedded, _links) to and from
 * TopupsApiResponse for Moshi. fromJson reads known names through nullable child adapters and
 * records in a bit mask which defaulted parameters were seen. It then calls the constructor
 * directly, or a reflected defaults constructor cached in constructorRef. toJson writes the five
 * names back in a fixed order.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TopupsApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopupsApiResponse>() {
  /**
   * Each name's position is the index selectName returns, so the when branches in fromJson rely on
   * this order; unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("href", "title",
      "description", "_embedded", "_links")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "href")

  private val nullableTopupsApiEmbedsAdapter: JsonAdapter<TopupsApiEmbeds?> =
      moshi.adapter(TopupsApiEmbeds::class.java, emptySet(), "embeds")

  private val nullableTopupsApiLinksAdapter: JsonAdapter<TopupsApiLinks?> =
      moshi.adapter(TopupsApiLinks::class.java, emptySet(), "links")

  /**
   * Starts null, is filled by the first fromJson that needs the defaults constructor, and is
   * reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<TopupsApiResponse>? = null

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("TopupsApiResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): TopupsApiResponse {
    var href: String? = null
    var title: String? = null
    var description: String? = null
    var embeds: TopupsApiEmbeds? = null
    var links: TopupsApiLinks? = null
    // All bits start set; href, title, description and _links clear bits 0, 1, 2 and 4, while
    // _embedded clears none because bit 3 is outside the check below.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          href = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b00001.inv()
        }

        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b00010.inv()
        }

        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b00100.inv()
        }

        3 -> {
          embeds = nullableTopupsApiEmbedsAdapter.fromJson(reader)
        }

        4 -> {
          links = nullableTopupsApiLinksAdapter.fromJson(reader)
          mask = mask and 0b10000.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Holds only when bits 0, 1, 2 and 4 are clear; JSON with only href and title leaves mask at
    // ~0b00011, so the reflective path supplies defaults for description and links.
    if (mask == 0b10111.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TopupsApiResponse(href, title, description, embeds, links)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<TopupsApiResponse> = this.constructorRef ?:
          TopupsApiResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, TopupsApiEmbeds::class.java, TopupsApiLinks::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set mask bits select default values, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          href,
          title,
          description,
          embeds,
          links,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopupsApiResponse?) {
    // A null value is rejected here instead of being written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    nullableStringAdapter.toJson(writer, value_.href)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("_embedded")
    nullableTopupsApiEmbedsAdapter.toJson(writer, value_.embeds)
    writer.name("_links")
    nullableTopupsApiLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
