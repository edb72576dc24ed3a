/*
 * Converts BaseContent to and from a JSON object with eight array-valued keys, handing each array
 * to a list adapter that is obtained from Moshi once, at construction. fromJson and toJson only
 * forward to readBaseContent and writeBaseContent. Reading accepts the keys in any order, skips
 * unknown ones and fills absent ones with empty lists. Writing always emits all eight keys in a
 * fixed order.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import net.callumtaylor.geojson.Point

class BaseContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseContent>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * readBaseContent depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "titles", "bodies", "locations", "images",
        "websites", "videos", "translations")

    /**
     * Shared by uuid, titles and bodies, which all hold StringValue lists.
     */
    private val arrayListOfStringValueAdapter: JsonAdapter<ArrayList<StringValue>> =
        moshi.adapter<ArrayList<StringValue>>(Types.newParameterizedType(ArrayList::class.java,
        StringValue::class.java), emptySet(), "uuid")

    private val arrayListOfPointAdapter: JsonAdapter<ArrayList<Point>> =
        moshi.adapter<ArrayList<Point>>(Types.newParameterizedType(ArrayList::class.java,
        Point::class.java), emptySet(), "locations")

    private val arrayListOfWhatsOnImageAdapter: JsonAdapter<ArrayList<WhatsOnImage>> =
        moshi.adapter<ArrayList<WhatsOnImage>>(Types.newParameterizedType(ArrayList::class.java,
        WhatsOnImage::class.java), emptySet(), "images")

    /**
     * Serves both websites and videos.
     */
    private val arrayListOfWhatsOnUriAdapter: JsonAdapter<ArrayList<WhatsOnUri>> =
        moshi.adapter<ArrayList<WhatsOnUri>>(Types.newParameterizedType(ArrayList::class.java,
        WhatsOnUri::class.java), emptySet(), "websites")

    private val arrayListOfContentLanguageAdapter: JsonAdapter<ArrayList<ContentLanguage>> =
        moshi.adapter<ArrayList<ContentLanguage>>(Types.newParameterizedType(ArrayList::class.java,
        ContentLanguage::class.java), emptySet(), "translations")

    override fun fromJson(reader: JsonReader): BaseContent {
        return readBaseContent(reader)
    }

    override fun toJson(writer: JsonWriter, value: BaseContent?) {
        writeBaseContent(writer, value)
    }

    /**
     * Each field starts as null so that, after the loop, a key that never appeared can be told
     * apart from one that did; if a key repeats, the later value replaces the earlier one.
     */
    fun readBaseContent(reader: JsonReader): BaseContent {
        var uuid: ArrayList<StringValue>? = null
        var titles: ArrayList<StringValue>? = null
        var bodies: ArrayList<StringValue>? = null
        var locations: ArrayList<Point>? = null
        var images: ArrayList<WhatsOnImage>? = null
        var websites: ArrayList<WhatsOnUri>? = null
        var videos: ArrayList<WhatsOnUri>? = null
        var translations: ArrayList<ContentLanguage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with an explicit JSON null fails here, whereas a missing key is
                // allowed and gets a default below.
                0 -> uuid = arrayListOfStringValueAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'uuid' was null at ${reader.path}")
                1 -> titles = arrayListOfStringValueAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'titles' was null at ${reader.path}")
                2 -> bodies = arrayListOfStringValueAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'bodies' was null at ${reader.path}")
                3 -> locations = arrayListOfPointAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'locations' was null at ${reader.path}")
                4 -> images = arrayListOfWhatsOnImageAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'images' was null at ${reader.path}")
                5 -> websites = arrayListOfWhatsOnUriAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'websites' was null at ${reader.path}")
                6 -> videos = arrayListOfWhatsOnUriAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'videos' was null at ${reader.path}")
                7 -> translations = arrayListOfContentLanguageAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'translations' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Instance holding the default values for properties missing from the JSON.
        val _empty_ = BaseContent()

        // Each absent key takes the default of a fresh BaseContent(), an empty list, so {"titles":
        // []} yields an object whose eight lists are all empty, and its title returns "".
        return BaseContent(
          uuid = uuid ?: _empty_.uuid,
          titles = titles ?: _empty_.titles,
          bodies = bodies ?: _empty_.bodies,
          locations = locations ?: _empty_.locations,
          images = images ?: _empty_.images,
          websites = websites ?: _empty_.websites,
          videos = videos ?: _empty_.videos,
          translations = translations ?: _empty_.translations
        )
    }

    /**
     * Throws for a null value instead of writing JSON null; nullable writing is left to a
     * nullSafe() wrapper.
     */
    fun writeBaseContent(writer: JsonWriter, value: BaseContent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight keys are written even when a list is empty, so content without videos still
        // produces "videos": [].
        writer.name("uuid")
        arrayListOfStringValueAdapter.toJson(writer, value.uuid)
        writer.name("titles")
        arrayListOfStringValueAdapter.toJson(writer, value.titles)
        writer.name("bodies")
        arrayListOfStringValueAdapter.toJson(writer, value.bodies)
        writer.name("locations")
        arrayListOfPointAdapter.toJson(writer, value.locations)
        writer.name("images")
        arrayListOfWhatsOnImageAdapter.toJson(writer, value.images)
        writer.name("websites")
        arrayListOfWhatsOnUriAdapter.toJson(writer, value.websites)
        writer.name("videos")
        arrayListOfWhatsOnUriAdapter.toJson(writer, value.videos)
        writer.name("translations")
        arrayListOfContentLanguageAdapter.toJson(writer, value.translations)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BaseContent)"
    }
}
