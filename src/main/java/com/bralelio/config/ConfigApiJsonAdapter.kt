/*
 * Reads and writes ConfigApi as a JSON object with a single "feedbackUrl" key. It hands the value
 * to the ConfigString adapter that Moshi supplies, and it skips any other keys while reading.
 */
package com.bralelio.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigApiJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigApi>() {
    /**
     * selectName returns the key's index in this list, so 0 maps to feedbackUrl and -1 means an
     * unlisted key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("feedbackUrl")

    private val configStringAdapter: JsonAdapter<ConfigString> = moshi.adapter(ConfigString::class.java,
            emptySet(), "feedbackUrl")

    override fun fromJson(reader: JsonReader): ConfigApi {
        var feedbackUrl: ConfigString? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, so {"feedbackUrl": null} is rejected
                // rather than treated as absent. If the key appears twice, the later value wins.
                0 -> feedbackUrl = configStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'feedbackUrl' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves feedbackUrl null, and building the object then throws.
        // For example, {} fails with the reader's path.
        return ConfigApi(
                feedbackUrl = feedbackUrl ?: throw JsonDataException("Required property 'feedbackUrl' missing at ${reader.path}")
        )
    }

    /**
     * Nulls are refused here, so callers that may pass null need the adapter's nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ConfigApi?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedbackUrl")
        configStringAdapter.toJson(writer, value.feedbackUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConfigApi)"
}
