/*
 * Converts Reward to and from JSON with Moshi, handing each list-valued key to a list adapter
 * built once from the Moshi instance. fromJson reads the object key by key, keeps whatever lists
 * were present and takes every absent one from a default-constructed Reward. toJson writes all
 * nine keys in a fixed order. translations and videos have no constructor parameter, so in both
 * directions they are handled as properties set after construction.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import net.callumtaylor.geojson.Point

@Suppress("NAME_SHADOWING")
class RewardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Reward>() {
  /**
   * selectName returns a key's index in this list, or -1 for unknown keys, so the order here must
   * match the numbered branches in fromJson; for example "field_business" is index 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "title",
      "body", "field_location", "field_lead_image", "field_website", "field_business",
      "translations", "videos")

  private val arrayListOfStringValueAdapter: JsonAdapter<ArrayList<StringValue>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, StringValue::class.java),
      emptySet(), "uuid")

  private val arrayListOfPointAdapter: JsonAdapter<ArrayList<Point>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Point::class.java),
      emptySet(), "locations")

  private val arrayListOfWhatsOnImageAdapter: JsonAdapter<ArrayList<WhatsOnImage>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnImage::class.java),
      emptySet(), "images")

  /**
   * Shared by websites and videos, which both hold WhatsOnUri lists.
   */
  private val arrayListOfWhatsOnUriAdapter: JsonAdapter<ArrayList<WhatsOnUri>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnUri::class.java),
      emptySet(), "websites")

  private val arrayListOfContentLanguageAdapter: JsonAdapter<ArrayList<ContentLanguage>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, ContentLanguage::class.java),
      emptySet(), "translations")

  override fun toString(): String = "GeneratedJsonAdapter(Reward)"

  override fun fromJson(reader: JsonReader): Reward {
    // A variable that is still null after the loop means its key was absent, since an explicit
    // JSON null throws instead.
    var uuid: ArrayList<StringValue>? = null
    var title: ArrayList<StringValue>? = null
    var body: ArrayList<StringValue>? = null
    var locations: ArrayList<Point>? = null
    var images: ArrayList<WhatsOnImage>? = null
    var websites: ArrayList<WhatsOnUri>? = null
    var business: ArrayList<StringValue>? = null
    var translations: ArrayList<ContentLanguage>? = null
    var videos: ArrayList<WhatsOnUri>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null value fails the whole parse rather than falling back to a
        // default.
        0 -> uuid = arrayListOfStringValueAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'uuid' was null at ${reader.path}")
        1 -> title = arrayListOfStringValueAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'titles' was null at ${reader.path}")
        2 -> body = arrayListOfStringValueAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'bodies' was null at ${reader.path}")
        3 -> locations = arrayListOfPointAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'locations' was null at ${reader.path}")
        4 -> images = arrayListOfWhatsOnImageAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'images' was null at ${reader.path}")
        5 -> websites = arrayListOfWhatsOnUriAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'websites' was null at ${reader.path}")
        6 -> business = arrayListOfStringValueAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'business' was null at ${reader.path}")
        7 -> translations = arrayListOfContentLanguageAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'translations' was null at ${reader.path}")
        8 -> videos = arrayListOfWhatsOnUriAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'videos' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName and then skipValue must
          // both run before the loop checks hasNext again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reward() supplies the defaults, with empty lists in every constructor parameter. For
    // example, {"title":[...],"extra":1} yields the parsed titles, skips extra and leaves the
    // other six lists empty.
    return Reward().let { Reward(
          uuid ?: it.uuid, title ?: it.titles, body ?: it.bodies, locations ?: it.locations,
            images ?: it.images, websites ?: it.websites, business ?: it.business).apply {
        // Assigned after construction because they are not constructor parameters. When a key was
        // absent, the property keeps the value the new Reward already holds.
        this.translations = translations ?: this.translations
        this.videos = videos ?: this.videos
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: Reward?) {
    // Passing null throws; callers that need nullable output wrap this adapter in nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    arrayListOfStringValueAdapter.toJson(writer, value.uuid)
    writer.name("title")
    arrayListOfStringValueAdapter.toJson(writer, value.titles)
    writer.name("body")
    arrayListOfStringValueAdapter.toJson(writer, value.bodies)
    writer.name("field_location")
    arrayListOfPointAdapter.toJson(writer, value.locations)
    writer.name("field_lead_image")
    arrayListOfWhatsOnImageAdapter.toJson(writer, value.images)
    writer.name("field_website")
    arrayListOfWhatsOnUriAdapter.toJson(writer, value.websites)
    writer.name("field_business")
    arrayListOfStringValueAdapter.toJson(writer, value.business)
    writer.name("translations")
    arrayListOfContentLanguageAdapter.toJson(writer, value.translations)
    writer.name("videos")
    arrayListOfWhatsOnUriAdapter.toJson(writer, value.videos)
    writer.endObject()
  }
}
