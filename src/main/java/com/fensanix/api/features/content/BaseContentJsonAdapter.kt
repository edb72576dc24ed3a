/*
 * Converts BaseContent to and from a JSON object whose keys match its eight list properties.
 * Reading matches each key against a fixed options table and decodes its value with a list adapter
 * built once from the Moshi instance; keys that never appear default to empty lists. Writing
 * always emits all eight keys in a fixed order. The adapter holds only these fixed fields, so one
 * instance can serve many calls.
 */
package com.fensanix.api.features.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import net.callumtaylor.geojson.Point

class BaseContentJsonAdapter(moshi: Moshi) : JsonAdapter<BaseContent>() {
    /**
     * selectName returns an index into this table, so the key order here must match the when
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of("uuid", "titles", "bodies", "locations",
            "images", "websites", "videos", "translations")
    /**
     * One adapter serves uuid, titles and bodies because all three are lists of StringValue;
     * likewise the WhatsOnUri adapter serves both websites and videos.
     */
    private val listOfStringValueAdapter = moshi.adapter<List<StringValue>>(Types.newParameterizedType(List::class.java,
            StringValue::class.java), emptySet(), "uuid")
    private val listOfPointAdapter = moshi.adapter<List<Point>>(Types.newParameterizedType(List::class.java,
            Point::class.java), emptySet(), "locations")
    private val listOfWhatsOnImageAdapter = moshi.adapter<List<WhatsOnImage>>(Types.newParameterizedType(List::class.java,
            WhatsOnImage::class.java), emptySet(), "images")
    private val listOfWhatsOnUriAdapter = moshi.adapter<List<WhatsOnUri>>(Types.newParameterizedType(List::class.java,
            WhatsOnUri::class.java), emptySet(), "websites")
    private val listOfContentLanguageAdapter = moshi.adapter<List<ContentLanguage>>(Types.newParameterizedType(List::class.java,
            ContentLanguage::class.java), emptySet(), "translations")

    override fun toString(): String {
        return StringBuilder(33).append("GeneratedJsonAdapter(BaseContent)").toString()
    }

    /**
     * Locals start as null so an absent key can be told apart from a present one. A key present
     * with a JSON null fails through Util.unexpectedNull, an absent key becomes an empty list at
     * the end, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): BaseContent {
        var uuid: List<StringValue>? = null
        var titles: List<StringValue>? = null
        var bodies: List<StringValue>? = null
        var locations: List<Point>? = null
        var images: List<WhatsOnImage>? = null
        var websites: List<WhatsOnUri>? = null
        var videos: List<WhatsOnUri>? = null
        var translations: List<ContentLanguage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = listOfStringValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                        "uuid", reader)
                1 -> titles = listOfStringValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titles",
                        "titles", reader)
                2 -> bodies = listOfStringValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodies",
                        "bodies", reader)
                3 -> locations = listOfPointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locations",
                        "locations", reader)
                4 -> images = listOfWhatsOnImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
                        "images", reader)
                5 -> websites = listOfWhatsOnUriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("websites",
                        "websites", reader)
                6 -> videos = listOfWhatsOnUriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videos",
                        "videos", reader)
                7 -> translations = listOfContentLanguageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("translations",
                        "translations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the reader lands on the next
                    // key; skipValue drops a nested object or array whole.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that a reader inside an enclosing array or object resumes
        // at the correct token.
        reader.endObject()
        // For example, an object holding only a titles array yields that titles list and seven
        // empty lists.
        return BaseContent(uuid ?: mutableListOf(), titles ?: mutableListOf(),
                bodies ?: mutableListOf(), locations ?: mutableListOf(), images ?: mutableListOf(),
                websites ?: mutableListOf(), videos ?: mutableListOf(), translations ?: mutableListOf())
    }

    override fun toJson(writer: JsonWriter, value: BaseContent?) {
        if (value == null) {
            // A null BaseContent is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Empty lists are still written as [] under their keys, so the output always carries all
        // eight keys.
        writer.beginObject()
        writer.name("uuid")
        listOfStringValueAdapter.toJson(writer, value.uuid)
        writer.name("titles")
        listOfStringValueAdapter.toJson(writer, value.titles)
        writer.name("bodies")
        listOfStringValueAdapter.toJson(writer, value.bodies)
        writer.name("locations")
        listOfPointAdapter.toJson(writer, value.locations)
        writer.name("images")
        listOfWhatsOnImageAdapter.toJson(writer, value.images)
        writer.name("websites")
        listOfWhatsOnUriAdapter.toJson(writer, value.websites)
        writer.name("videos")
        listOfWhatsOnUriAdapter.toJson(writer, value.videos)
        writer.name("translations")
        listOfContentLanguageAdapter.toJson(writer, value.translations)
        writer.endObject()
    }
}
