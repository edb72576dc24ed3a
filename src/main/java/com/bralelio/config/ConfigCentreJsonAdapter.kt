/*
 * Reads and writes ConfigCentre as a JSON object with "type" and "coordinates" keys. Unlike the
 * adapters for required fields, an absent key here falls back to the value from a default-built
 * ConfigCentre, while an explicit null still throws. Writing always emits both keys.
 */
package com.bralelio.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigCentreJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigCentre>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val floatArrayAdapter: JsonAdapter<FloatArray> = moshi.adapter(FloatArray::class.java,
            emptySet(), "coordinates")

    override fun fromJson(reader: JsonReader): ConfigCentre {
        var type: String? = null
        var coordinates: FloatArray? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value throws, so {"type": null} is an error even though
                // omitting "type" is accepted.
                0 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                // The array is taken as parsed, and its length is not checked, so [1.5] or [] pass
                // through unchanged.
                1 -> coordinates = floatArrayAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'coordinates' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A default instance supplies the fallbacks. For example, {"type":"Point"} yields
        // coordinates [0, 0], and {} yields type "Point" with coordinates [0, 0].
        val _instance = ConfigCentre()
        return ConfigCentre(
                type = type ?: _instance.type,
                coordinates = coordinates ?: _instance.coordinates
        )
    }

    /**
     * A null value throws here, so callers that may pass null need the adapter's nullSafe()
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ConfigCentre?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("coordinates")
        floatArrayAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConfigCentre)"
}
