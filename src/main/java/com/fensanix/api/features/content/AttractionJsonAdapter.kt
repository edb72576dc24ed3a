/*
 * Converts the JSON for an attraction to and from Attraction objects with Moshi, handling eleven
 * keys whose values are all lists. fromJson matches each key against options by index and hands
 * its value to a list adapter built once in the constructor. It records which keys appeared in a
 * bit mask, and that mask decides between calling the constructor directly and using a cached
 * reflective constructor. toJson writes the same keys back in a fixed order through the same
 * adapters.
 */
package com.fensanix.api.features.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import net.callumtaylor.geojson.Point

class AttractionJsonAdapter(moshi: Moshi) : JsonAdapter<Attraction>() {
  /**
   * The index of each name here is both its case number in fromJson and the bit it clears in mask,
   * so reordering or inserting a name must change both places together.
   */
  private val options = JsonReader.Options.of("uuid", "title", "body",
      "field_location", "field_lead_image", "field_website", "field_video_link", "translations",
      "field_attraction_type", "field_accessibility", "field_area")

  /**
   * Shared by the four StringValue list keys: uuid, title, body and field_area.
   */
  private val listOfStringValueAdapter =
      moshi.adapter<List<StringValue>>(Types.newParameterizedType(List::class.java, StringValue::class.java),
      emptySet(), "uuid")

  /**
   * field_location is read as a list of GeoJSON Point objects.
   */
  private val listOfPointAdapter =
      moshi.adapter<List<net.callumtaylor.geojson.Point>>(Types.newParameterizedType(List::class.java, Point::class.java),
      emptySet(), "locations")

  private val listOfWhatsOnImageAdapter =
      moshi.adapter<List<com.fensanix.api.features.content.WhatsOnImage>>(
      Types.newParameterizedType(List::class.java, WhatsOnImage::class.java), emptySet(), "images")

  /**
   * Shared by field_website and field_video_link.
   */
  private val listOfWhatsOnUriAdapter =
      moshi.adapter<List<com.fensanix.api.features.content.WhatsOnUri>>(
      Types.newParameterizedType(List::class.java, WhatsOnUri::class.java), emptySet(), "websites")

  private val listOfContentLanguageAdapter =
      moshi.adapter<List<com.fensanix.api.features.content.ContentLanguage>>(
      Types.newParameterizedType(List::class.java, ContentLanguage::class.java), emptySet(),
      "translations")

  private val listOfEmbeddedAttractionTypeAdapter =
      moshi.adapter<List<com.fensanix.api.features.content.EmbeddedAttractionType>>(
      Types.newParameterizedType(List::class.java, EmbeddedAttractionType::class.java),
      emptySet(), "types")

  private val listOfAccessibilityFieldAdapter =
      moshi.adapter<List<AccessibilityField>>(Types.newParameterizedType(List::class.java,
      AccessibilityField::class.java), emptySet(), "accessibility")

  @Volatile
  private var constructorRef: Constructor<Attraction>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Attraction").append(')') }

  override fun fromJson(reader: JsonReader): Attraction {
    // Each cleared bit marks a field that was present in the JSON
    var mask = -1
    // Each local stays null until its key is read, so a null after the loop means the key was
    // absent.
    var uuid: List<StringValue>? = null
    var titles: List<StringValue>? = null
    var bodies: List<StringValue>? = null
    var locations: List<Point>? = null
    var images: List<WhatsOnImage>? = null
    var websites: List<WhatsOnUri>? = null
    var videos: List<WhatsOnUri>? = null
    var translations: List<ContentLanguage>? = null
    var types: List<EmbeddedAttractionType>? = null
    var accessibility: List<AccessibilityField>? = null
    var areas: List<StringValue>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            uuid = listOfStringValueAdapter.fromJson(reader)
            // An explicit JSON null is rejected here, with both the Kotlin name and the JSON key
            // in the error. An absent key instead leaves uuid null and is handled after the loop.
            if (uuid == null) throw unexpectedNull("uuid", "uuid", reader)
            // Clears bit 0 (value 1). Case n clears the bit worth 2 to the power n, so case 10
            // clears 1024.
            mask = mask and (1.inv())
        }
        1 -> {
            titles = listOfStringValueAdapter.fromJson(reader)
            if (titles == null) throw unexpectedNull("titles", "title", reader)
            mask = mask and (2.inv())
        }
        2 -> {
            bodies = listOfStringValueAdapter.fromJson(reader)
            if (bodies == null) throw unexpectedNull("bodies", "body", reader)
            mask = mask and (4.inv())
        }
        3 -> {
            locations = listOfPointAdapter.fromJson(reader)
            if (locations == null) throw unexpectedNull("locations", "field_location", reader)
            mask = mask and (8.inv())
        }
        4 -> {
            images = listOfWhatsOnImageAdapter.fromJson(reader)
            if (images == null) throw unexpectedNull("images", "field_lead_image", reader)
            mask = mask and (16.inv())
        }
        5 -> {
            websites = listOfWhatsOnUriAdapter.fromJson(reader)
            if (websites == null) throw unexpectedNull("websites", "field_website", reader)
            mask = mask and (32.inv())
        }
        6 -> {
            videos = listOfWhatsOnUriAdapter.fromJson(reader)
            if (videos == null) throw unexpectedNull("videos", "field_video_link", reader)
            mask = mask and (64.inv())
        }
        7 -> {
            translations = listOfContentLanguageAdapter.fromJson(reader)
            if (translations == null) throw unexpectedNull("translations", "translations",
                reader)
            mask = mask and (128.inv())
        }
        8 -> {
            types = listOfEmbeddedAttractionTypeAdapter.fromJson(reader)
            if (types == null) throw unexpectedNull("types_", "field_attraction_type",
                reader)
            mask = mask and (256.inv())
        }
        9 -> {
            accessibility = listOfAccessibilityFieldAdapter.fromJson(reader)
            if (accessibility == null) throw unexpectedNull("accessibility",
                "field_accessibility", reader)
            mask = mask and (512.inv())
        }
        10 -> {
            areas = listOfStringValueAdapter.fromJson(reader)
            if (areas == null) throw unexpectedNull("areas", "field_area", reader)
            mask = mask and (1024.inv())
        }
        -1 -> {
            // A key not in options (index -1) is dropped along with its whole value, nested
            // objects included, so unknown keys do not fail parsing.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2048 is -1 with bits 0 to 10 cleared, since -1 and the inverse of 2047 gives -2048. It
    // means every key appeared, so every local is non-null and none of the !! casts can throw.
    if (mask == -2048) {
      return Attraction(uuid!!, titles!!, bodies!!, locations!!, images!!, websites!!, videos!!,
          translations!!, types!!, accessibility!!, areas!!)
    } else {
      // At least one key was missing. Kotlin's default-argument constructor takes the eleven
      // values, the mask and a marker, and each bit still set makes it use that parameter's
      // default instead of the null passed. For example, JSON lacking only field_area leaves mask
      // at -1024, so only areas gets its default.
      val localConstructor = this.constructorRef ?:
          Attraction::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // mask is passed as it is, with bits 11 to 31 still set, and null is passed for each
      // parameter whose default will replace it.
      return localConstructor.newInstance(uuid, titles, bodies, locations, images,
          websites, videos, translations, types, accessibility, areas, mask, null)
    }
  }

  /**
   * Writes every key, even for an empty list, using the same names as options. Output read back by
   * fromJson therefore has all eleven keys and takes the direct-constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: Attraction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    this.listOfStringValueAdapter.toJson(writer, value_.uuid)
    writer.name("title")
    this.listOfStringValueAdapter.toJson(writer, value_.titles)
    writer.name("body")
    this.listOfStringValueAdapter.toJson(writer, value_.bodies)
    writer.name("field_location")
    this.listOfPointAdapter.toJson(writer, value_.locations)
    writer.name("field_lead_image")
    this.listOfWhatsOnImageAdapter.toJson(writer, value_.images)
    writer.name("field_website")
    this.listOfWhatsOnUriAdapter.toJson(writer, value_.websites)
    writer.name("field_video_link")
    this.listOfWhatsOnUriAdapter.toJson(writer, value_.videos)
    writer.name("translations")
    this.listOfContentLanguageAdapter.toJson(writer, value_.translations)
    writer.name("field_attraction_type")
    this.listOfEmbeddedAttractionTypeAdapter.toJson(writer, value_.types)
    writer.name("field_accessibility")
    this.listOfAccessibilityFieldAdapter.toJson(writer, value_.accessibility)
    writer.name("field_area")
    this.listOfStringValueAdapter.toJson(writer, value_.areas)
    writer.endObject()
  }
}
