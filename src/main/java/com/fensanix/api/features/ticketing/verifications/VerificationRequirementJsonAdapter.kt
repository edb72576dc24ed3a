/*
 * Converts VerificationRequirement to and from JSON with Moshi, handing each property's value to a
 * child adapter taken from the Moshi instance at construction. fromJson accepts names in any order
 * and records in a bit mask which defaultable properties it saw. When every one of them is present
 * it calls the primary constructor directly; otherwise it calls the Kotlin default-arguments
 * constructor, found by reflection and cached in constructorRef. toJson writes all ten properties
 * in a fixed order.
 */
package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import net.callumtaylor.geojson.FeatureCollection

class VerificationRequirementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerificationRequirement>() {
  /**
   * Order matters here: selectName returns the index into this list, and the when branches in
   * fromJson match on those indexes. Inserting or reordering a name would shift every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "description", "type", "summary", "locations", "title", "prePurchaseEnabled", "_links",
      "_embedded", "href")

  /**
   * This adapter is shared by id, description, type and href, which are all read as non-null
   * strings. The third argument only names the field in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "summary")

  private val nullableFeatureCollectionAdapter: JsonAdapter<FeatureCollection?> =
      moshi.adapter(FeatureCollection::class.java, emptySet(), "locations")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "prePurchaseEnabled")

  private val verificationRequirementLinksAdapter: JsonAdapter<VerificationRequirementLinks> =
      moshi.adapter(VerificationRequirementLinks::class.java, emptySet(), "links")

  private val verificationRequirementEmbedsAdapter: JsonAdapter<VerificationRequirementEmbeds> =
      moshi.adapter(VerificationRequirementEmbeds::class.java, emptySet(), "embeds")

  /**
   * Holds the default-arguments constructor after the first lookup. Volatile makes a write by one
   * thread visible to others; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VerificationRequirement>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("VerificationRequirement").append(')') }

  override fun fromJson(reader: JsonReader): VerificationRequirement {
    var id: String? = null
    var description: String? = null
    var type: String? = null
    var summary: String? = null
    var locations: FeatureCollection? = null
    var title: String? = null
    var prePurchaseEnabled: Boolean? = false
    var links: VerificationRequirementLinks? = null
    var embeds: VerificationRequirementEmbeds? = null
    var href: String? = null
    // Each bit marks a constructor parameter that still needs its default. All bits start set, and
    // each defaultable property clears its own bit when read: description 1, summary 3, locations
    // 4, title 5, prePurchaseEnabled 6, links 7, embeds 8, href 9. Bits 0 (id) and 2 (type) are
    // never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names are skipped along with their values, so extra fields are ignored rather than
      // failing the parse.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a non-null property throws unexpectedNull here; a property
        // that is simply absent is only caught after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        3 -> {
          summary = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          locations = nullableFeatureCollectionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          prePurchaseEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("prePurchaseEnabled", "prePurchaseEnabled", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          links = verificationRequirementLinksAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("links", "_links", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          embeds = verificationRequirementEmbedsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("embeds", "_embedded", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_href", "href", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffc05 is the mask with bits 1 and 3–9 cleared, so it matches only when every
    // defaultable property appeared. The !! assertions cannot fail on this path, because each such
    // local was assigned a non-null value before its bit was cleared.
    if (mask0 == 0xfffffc05.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return VerificationRequirement(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          description = description!!,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          summary = summary,
          locations = locations,
          title = title,
          prePurchaseEnabled = prePurchaseEnabled!!,
          links = links!!,
          embeds = embeds!!,
          _href = href!!
      )
    } else {
      // Example: JSON without "title" leaves bit 5 set, giving 0xfffffc25. That sends parsing down
      // this path, and the constructor substitutes title's default value.
      var localConstructorRef = constructorRef
      if (localConstructorRef == null) {
        // The parameter list is the ten property types, then the Int mask, then Moshi's marker
        // class. It must match the synthetic constructor exactly, or getDeclaredConstructor throws
        // NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        localConstructorRef = (VerificationRequirement::class.java as Class<VerificationRequirement>).getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, FeatureCollection::class.java,
            String::class.java, Boolean::class.java, VerificationRequirementLinks::class.java,
            VerificationRequirementEmbeds::class.java, String::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructorRef
      }
      val constructorArguments = arrayOfNulls<Any>(12)
      // id and type have no mask bit, so if either is absent this still throws missingProperty.
      constructorArguments[0] = id ?: throw Util.missingProperty("id", "id", reader)
      constructorArguments[1] = description
      constructorArguments[2] = type ?: throw Util.missingProperty("type", "type", reader)
      constructorArguments[3] = summary
      constructorArguments[4] = locations
      constructorArguments[5] = title
      // If prePurchaseEnabled was absent, the local's initial false is passed but ignored, because
      // bit 6 is still set.
      constructorArguments[6] = prePurchaseEnabled
      constructorArguments[7] = links
      constructorArguments[8] = embeds
      constructorArguments[9] = href
      // The mask tells the constructor which arguments to replace with defaults. The final slot is
      // for the marker parameter and is passed as null.
      constructorArguments[10] = mask0
      constructorArguments[11] = null
      val localInstance = localConstructorRef!!.newInstance(*constructorArguments)
      return localInstance
    }
  }

  /**
   * A null value throws; callers that need null output wrap the adapter with nullSafe().
   * Properties go out under their JSON names, so links, embeds and _href are written as _links,
   * _embedded and href.
   */
  override fun toJson(writer: JsonWriter, value_: VerificationRequirement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("locations")
    nullableFeatureCollectionAdapter.toJson(writer, value_.locations)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("prePurchaseEnabled")
    booleanAdapter.toJson(writer, value_.prePurchaseEnabled)
    writer.name("_links")
    verificationRequirementLinksAdapter.toJson(writer, value_.links)
    writer.name("_embedded")
    verificationRequirementEmbedsAdapter.toJson(writer, value_.embeds)
    writer.name("href")
    stringAdapter.toJson(writer, value_._href)
    writer.endObject()
  }
}
