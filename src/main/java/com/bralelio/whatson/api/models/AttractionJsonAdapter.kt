/*
 * Converts an Attraction to and from a JSON object whose keys are listed in options. Each key
 * holds an array, which is decoded by one of the list adapters built from the Moshi instance in
 * the constructor. Reading matches each key by its index in options, keeps the lists it finds and
 * fills every absent key from a default Attraction(). Writing emits all eleven keys in the same
 * order. fromJson and toJson only forward to readAttraction and writeAttraction.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.callumtaylor.geojson.Point

class AttractionJsonAdapter(moshi: Moshi) : JsonAdapter<Attraction>() {
    /**
     * The position of each key is the index selectName returns, so the numbered branches in
     * readAttraction must change if a key is added, removed or moved; for example
     * "field_video_link" is index 6 and fills videos.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("uuid", "title", "body", "field_location",
                    "field_lead_image", "field_website", "field_video_link", "translations", "field_attraction_type", "field_accessibility", "field_area")

    /**
     * Shared by the uuid, title, body and field_area keys, since all four decode to a list of
     * StringValue; the string argument is a label passed to Moshi, not a JSON key.
     */
    private val arrayListOfStringValueAdapter: JsonAdapter<ArrayList<StringValue>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, StringValue::class.java), emptySet(), "uuid")
    private val arrayListOfPointAdapter: JsonAdapter<ArrayList<Point>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Point::class.java), emptySet(), "locations")
    private val arrayListOfWhatsOnImageAdapter: JsonAdapter<ArrayList<WhatsOnImage>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnImage::class.java), emptySet(), "images")
    /**
     * Used for both field_website and field_video_link, which share the WhatsOnUri element type.
     */
    private val arrayListOfWhatsOnUriAdapter: JsonAdapter<ArrayList<WhatsOnUri>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnUri::class.java), emptySet(), "websites")
    private val arrayListOfContentLanguageAdapter: JsonAdapter<ArrayList<ContentLanguage>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, ContentLanguage::class.java), emptySet(), "translations")
    private val arrayListOfEmbeddedAttractionTypeAdapter: JsonAdapter<ArrayList<EmbeddedAttractionType>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, EmbeddedAttractionType::class.java), emptySet(), "types")
    private val arrayListOfAccessibilityFieldAdapter: JsonAdapter<ArrayList<AccessibilityField>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, AccessibilityField::class.java), emptySet(), "accessibility")

    /**
     * Never returns null despite the nullable signature: readAttraction either builds an
     * Attraction or throws, and a JSON null here makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): Attraction? {
        return readAttraction(reader)
    }

    override fun toJson(writer: JsonWriter, value_: Attraction?) {
        writeAttraction(writer, value_)
    }

    /**
     * Walks the object once, storing each recognised array in its own local; every local starts
     * null so a missing key can be told apart from one that was read. A key that appears twice
     * keeps its later value.
     */
    fun readAttraction(reader: JsonReader): Attraction = reader.run {
        var uuid: ArrayList<StringValue>? = null
        var titles: ArrayList<StringValue>? = null
        var bodies: ArrayList<StringValue>? = null
        var locations: ArrayList<Point>? = null
        var images: ArrayList<WhatsOnImage>? = null
        var websites: ArrayList<WhatsOnUri>? = null
        var videos: ArrayList<WhatsOnUri>? = null
        var translations: ArrayList<ContentLanguage>? = null
        var types: ArrayList<EmbeddedAttractionType>? = null
        var accessibility: ArrayList<AccessibilityField>? = null
        var areas: ArrayList<StringValue>? = null

        beginObject()

        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    uuid = arrayListOfStringValueAdapter.fromJson(this)
                    // A key present with an explicit JSON null is rejected with its path, unlike a
                    // missing key, which falls back to the default further down.
                    if (uuid == null) {
                        throw JsonDataException("Non-null value 'uuid' was null at ${getPath()}")
                    }
                }
                1 -> {
                    titles = arrayListOfStringValueAdapter.fromJson(this)
                    if (titles == null) {
                        throw JsonDataException("Non-null value 'titles' was null at ${getPath()}")
                    }
                }
                2 -> {
                    bodies = arrayListOfStringValueAdapter.fromJson(this)
                    if (bodies == null) {
                        throw JsonDataException("Non-null value 'bodies' was null at ${getPath()}")
                    }
                }
                3 -> {
                    locations = arrayListOfPointAdapter.fromJson(this)
                    if (locations == null) {
                        throw JsonDataException("Non-null value 'locations' was null at ${getPath()}")
                    }
                }
                4 -> {
                    images = arrayListOfWhatsOnImageAdapter.fromJson(this)
                    if (images == null) {
                        throw JsonDataException("Non-null value 'images' was null at ${getPath()}")
                    }
                }
                5 -> {
                    websites = arrayListOfWhatsOnUriAdapter.fromJson(this)
                    if (websites == null) {
                        throw JsonDataException("Non-null value 'websites' was null at ${getPath()}")
                    }
                }
                6 -> {
                    videos = arrayListOfWhatsOnUriAdapter.fromJson(this)
                    if (videos == null) {
                        throw JsonDataException("Non-null value 'videos' was null at ${getPath()}")
                    }
                }
                7 -> {
                    translations = arrayListOfContentLanguageAdapter.fromJson(this)
                    if (translations == null) {
                        throw JsonDataException("Non-null value 'translations' was null at ${getPath()}")
                    }
                }
                8 -> {
                    types = arrayListOfEmbeddedAttractionTypeAdapter.fromJson(this)
                    if (types == null) {
                        throw JsonDataException("Non-null value 'types_' was null at ${getPath()}")
                    }
                }
                9 -> {
                    accessibility = arrayListOfAccessibilityFieldAdapter.fromJson(this)
                    if (accessibility == null) {
                        throw JsonDataException("Non-null value 'accessibility' was null at ${getPath()}")
                    }
                }
                10 -> {
                    areas = arrayListOfStringValueAdapter.fromJson(this)
                    if (areas == null) {
                        throw JsonDataException("Non-null value 'areas' was null at ${getPath()}")
                    }
                }
                -1 -> {
                    // selectName gave -1 for a key outside options, so both its name and its whole
                    // value are discarded, leaving the reader at the next key.
                    skipName()
                    skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader sits just after this object.
        endObject()

        // A default Attraction is built on every read only to supply each absent list; for example
        // {"title":[...],"other":1} takes titles from the JSON and the other ten lists from this
        // instance.
        val obj = Attraction()

        return Attraction(uuid ?: obj.uuid, titles ?: obj.titles, bodies ?: obj.bodies,
                locations ?: obj.locations, images ?: obj.images, websites ?: obj.websites,
                videos ?: obj.videos, translations ?: obj.translations, types ?: obj.types,
                accessibility ?: obj.accessibility, areas ?: obj.areas)
    }

    /**
     * Writes every property under the same keys readAttraction accepts, so the output can be read
     * back by this adapter; a null value throws instead of writing JSON null.
     */
    fun writeAttraction(writer: JsonWriter, value_: Attraction?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()

        // Keys are written in the same order as options, though reading matches by name and does
        // not depend on it.
        name("uuid")
        arrayListOfStringValueAdapter.toJson(this, value_.uuid)

        name("title")
        arrayListOfStringValueAdapter.toJson(this, value_.titles)

        name("body")
        arrayListOfStringValueAdapter.toJson(this, value_.bodies)

        name("field_location")
        arrayListOfPointAdapter.toJson(this, value_.locations)

        name("field_lead_image")
        arrayListOfWhatsOnImageAdapter.toJson(this, value_.images)

        name("field_website")
        arrayListOfWhatsOnUriAdapter.toJson(this, value_.websites)

        name("field_video_link")
        arrayListOfWhatsOnUriAdapter.toJson(this, value_.videos)

        name("translations")
        arrayListOfContentLanguageAdapter.toJson(this, value_.translations)

        name("field_attraction_type")
        arrayListOfEmbeddedAttractionTypeAdapter.toJson(this, value_.types)

        name("field_accessibility")
        arrayListOfAccessibilityFieldAdapter.toJson(this, value_.accessibility)

        name("field_area")
        arrayListOfStringValueAdapter.toJson(this, value_.areas)

        endObject()
    }

    /**
     * This label names only the adapter and never appears in the JSON.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Attraction)"
    }
}
