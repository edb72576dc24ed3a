/*
 * Reads and writes InflatedAttractionIcon as a JSON object with the keys url, alt and styles.
 * Reading collects each known key into a local and skips any others, then requires url and fills
 * alt and styles from the class defaults. Writing always emits all three keys.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class InflatedAttractionIconJsonAdapter(moshi: Moshi) : JsonAdapter<InflatedAttractionIcon>() {
    /**
     * Indexes 0, 1 and 2 here correspond to the when branches in readInflatedAttractionIcon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "alt", "styles")

    /**
     * Shared by url and alt, which are both plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    private val arrayListOfWhatsOnImageAdapter: JsonAdapter<ArrayList<WhatsOnImage>> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
          WhatsOnImage::class.java), emptySet(), "styles")

    override fun fromJson(reader: JsonReader): InflatedAttractionIcon =
            readInflatedAttractionIcon(reader)

    override fun toJson(writer: JsonWriter, value: InflatedAttractionIcon?) {
        writeInflatedAttractionIcon(writer, value)
    }

    /**
     * A key present with a JSON null value throws at once, whereas an absent key is only checked
     * after the object ends, and only url must appear. For example, {"alt":"x"} throws "Required
     * property 'url' missing", while {"url":"u"} gives alt "" and no styles.
     */
    fun readInflatedAttractionIcon(reader: JsonReader): InflatedAttractionIcon {
        var url: String? = null
        var alt: String? = null
        var styles: ArrayList<WhatsOnImage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'url' was null at ${reader.path}")
                1 -> alt = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'alt' was null at ${reader.path}")
                2 -> styles = arrayListOfWhatsOnImageAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'styles' was null at " +
                                                   reader.path)
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (url == null) {
            throw JsonDataException("Required property 'url' missing at " + reader.path)
        }
        // Constructed with url alone only to pick up the declared defaults for alt and styles.
        val default = InflatedAttractionIcon(url)
        return InflatedAttractionIcon(
                url = url,
                alt = alt ?: default.alt,
                styles = styles ?: default.styles
        )
    }

    fun writeInflatedAttractionIcon(writer: JsonWriter, icon: InflatedAttractionIcon?) {
        // Null icons are refused, so the adapter must be wrapped with nullSafe() to write a null.
        if (icon == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                                       " values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, icon.url)
        writer.name("alt")
        stringAdapter.toJson(writer, icon.alt)
        writer.name("styles")
        arrayListOfWhatsOnImageAdapter.toJson(writer, icon.styles)
        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(InflatedAttractionIcon)"
}
