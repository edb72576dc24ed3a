/*
 * Converts TermsVersion to and from JSON, maps the "_links" key to the links property and hands
 * that nested body to the TermsVersionLinks adapter from the same Moshi instance. Reading accepts
 * missing or unknown keys but rejects explicit nulls, and writing always emits all three keys.
 */
package com.bralelio.termsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi Generated code for the TermsVersion Kotlin Object
 */
class TermsVersionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsVersion>() {
    /**
     * selectName returns the position of a matched name in this list, so the 0, 1 and 2 branches
     * in readTermsVersion depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "text", "_links")

    /**
     * One String adapter serves both version and text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "version")

    private val termsVersionLinksAdapter: JsonAdapter<TermsVersionLinks> =
            moshi.adapter(TermsVersionLinks::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): TermsVersion = readTermsVersion(reader)

    override fun toJson(writer: JsonWriter, value: TermsVersion?) {
        writeTermsVersion(writer, value)
    }

    fun readTermsVersion(reader: JsonReader): TermsVersion {
        var version: String? = null
        var text: String? = null
        var links: TermsVersionLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws, while an absent key leaves the local null
                // so the default below applies.
                0 -> version = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'version' was null at ${reader.path}")
                1 -> text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'text' was null at ${reader.path}")
                2 -> links = termsVersionLinksAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value, including any nested object, keeps the
                    // reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"version":"3"} yields version "3", with text and links taken from a fresh
        // TermsVersion(); that default object is built on every read.
        val defaultValue = TermsVersion()
        return TermsVersion(
                version = version ?: defaultValue.version,
                text = text ?: defaultValue.text,
                links = links ?: defaultValue.links)
    }

    fun writeTermsVersion(writer: JsonWriter, value: TermsVersion?) {
        // Only non-null values are accepted here; nullable values must be wrapped in Moshi's
        // nullSafe(), which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("_links")
        // Writes the nested object under "_links", the same key the reader matches.
        termsVersionLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TermsVersion)"
}
