/*
 * Converts AppUpdateLocation to and from a JSON object keyed `rel` and `href`. fromJson and toJson
 * hand off to readLocation and writeLocation, which share two Moshi adapters built once in the
 * constructor. A missing field falls back to the default of a no-argument AppUpdateLocation, while
 * an explicit JSON null throws JsonDataException.
 */
package com.bralelio.appupdate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter that reads and writes [AppUpdateLocation] as a JSON object
 * with the names `rel` and `href`.
 */
internal class AppUpdateLocationJsonAdapter(moshi: Moshi) : JsonAdapter<AppUpdateLocation>() {

    /**
     * The order matters: selectName returns 0 for `rel` and 1 for `href`, and the branches in
     * readLocation rely on those indices.
     */
    private val options = JsonReader.Options.of("rel", "href")

    private val distributionPlatformAdapter = moshi.adapter<DistributionPlatform>(DistributionPlatform::class.java, emptySet(), "platform")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

    override fun toString() = "GeneratedJsonAdapter(AppUpdateLocation)"

    override fun fromJson(reader: JsonReader): AppUpdateLocation = readLocation(reader)

    override fun toJson(writer: JsonWriter, value: AppUpdateLocation?) = writeLocation(writer, value)

    fun readLocation(reader: JsonReader): AppUpdateLocation {
        var platform: DistributionPlatform? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    platform = distributionPlatformAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'platform' was null at ${reader.path}")
                1 ->
                    url = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value after the name leaves the reader at the next name, so the
                    // loop can carry on.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only to borrow its default values, so a missing `rel` becomes GOOGLE and a missing
        // `href` takes the constructor's default url, with no second copy of those defaults here.
        val response = AppUpdateLocation()

        return AppUpdateLocation(platform = platform ?: response.platform, url = url ?: response.url)
    }

    fun writeLocation(writer: JsonWriter, location: AppUpdateLocation?) {
        // A null value is rejected rather than written as JSON null, and the message points
        // callers to nullSafe() for that case.
        location ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("rel")
        distributionPlatformAdapter.toJson(writer, location.platform)
        writer.name("href")
        stringAdapter.toJson(writer, location.url)
        writer.endObject()
    }
}
