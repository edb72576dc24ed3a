/*
 * Converts ContentLanguage objects to and from JSON objects that have two string fields, "lang"
 * and "url", using Moshi's streaming reader and writer. fromJson and toJson only delegate to
 * readContentLanguage and writeContentLanguage. Both of those share one String adapter and a
 * prebuilt options table. Reading requires both fields to be present and non-null, and writing
 * always emits both.
 */
package com.bralelio.whatson.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentLanguageJsonAdapter(moshi: Moshi) : JsonAdapter<ContentLanguage>() {

    /**
     * One String adapter is obtained from Moshi at construction and reused for both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "lang")

    // region JsonAdapter Implementation

    override fun fromJson(reader: JsonReader): ContentLanguage? {
        return readContentLanguage(reader)
    }

    override fun toJson(writer: JsonWriter, value: ContentLanguage?) {
        writeContentLanguage(writer, value)
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentLanguage)"

    // endregion

    // region JsonAdapter Functions

    private val options: JsonReader.Options = JsonReader.Options.of("lang", "url")

    /**
     * Each matching key reassigns its variable, so when a key appears twice the later value wins.
     */
    fun readContentLanguage(reader: JsonReader): ContentLanguage {
        var langValue: String? = null
        var urlValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for "lang", 1 for "url") or -1 for
            // any other name. For -1 the name and its value are skipped, so unknown keys are
            // ignored.
            when (reader.selectName(options)) {
                0 -> {
                    langValue = stringAdapter.fromJson(reader)
                    if (langValue == null) {
                        throw JsonDataException("Non-null value 'lang' was null at " + reader.path)
                    }
                }
                1 -> {
                    urlValue = stringAdapter.fromJson(reader)
                    if (urlValue == null) {
                        throw JsonDataException("Non-null value 'url' was null at " + reader.path)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()

        // These checks run after endObject, so a missing key is reported only once the whole
        // object has been consumed. For example, {"lang":"en"} passes the loop and then throws for
        // 'url'.
        if (langValue == null) {
            throw JsonDataException("Required property 'lang' missing at " + reader.path)
        }

        if (urlValue == null) {
            throw JsonDataException("Required property 'url' missing at " + reader.path)
        }

        return ContentLanguage(langValue, urlValue)
    }

    fun writeContentLanguage(writer: JsonWriter, type: ContentLanguage?) {
        // Null is never written as JSON null here, so callers that need null must wrap the adapter
        // with nullSafe().
        if (type == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("lang")
        stringAdapter.toJson(writer, type.lang)

        writer.name("url")
        stringAdapter.toJson(writer, type.url)

        writer.endObject()
    }

    // endregion

}
