/*
 * Reads and writes VerificationRequirement JSON objects with six keys, pairing each key with an
 * adapter taken from Moshi. One non-null String adapter is shared by description, type and href;
 * locations and title have nullable adapters; and a links adapter handles _links.
 * readVerificationRequirement collects values into nullable locals plus presence flags, checks the
 * required keys after the object closes, and fills absent optional keys from a default instance.
 * toJson writes every key in a fixed order, whatever its value.
 */
package com.bralelio.puffin.mobileticketingapi.models.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import net.callumtaylor.geojson.FeatureCollection

class VerificationRequirementJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationRequirement>() {
    /**
     * A key's position in this list is the index matched in readVerificationRequirement, so adding
     * or reordering keys must be mirrored in the when branches.
     */
    private val options = JsonReader.Options.of("description", "type", "locations", "title", "_links", "href")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "description")
    /**
     * Results from this adapter and the nullable String adapter are stored as they are, so JSON
     * null is accepted for locations and title, while the other keys reject it through the elvis
     * checks below.
     */
    private val nullableFeatureCollectionAdapter =
        moshi.adapter<FeatureCollection?>(FeatureCollection::class.java, emptySet(), "locations")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val verificationRequirementLinksAdapter = moshi.adapter<VerificationRequirementLinks>(
        VerificationRequirementLinks::class.java, emptySet(), "links"
    )

    override fun fromJson(reader: JsonReader): VerificationRequirement = readVerificationRequirement(reader)

    /**
     * Writes the raw _href field, not getResolvedHref, so an href taken from the self link is not
     * copied into the href key.
     */
    override fun toJson(writer: JsonWriter, value: VerificationRequirement?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("locations")
        nullableFeatureCollectionAdapter.toJson(writer, value.locations)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("_links")
        verificationRequirementLinksAdapter.toJson(writer, value.links)
        writer.name("href")
        stringAdapter.toJson(writer, value._href)
        writer.endObject()
    }

    fun readVerificationRequirement(reader: JsonReader): VerificationRequirement {
        var description: String? = null
        var type: String? = null
        var hasLocations = false
        var locations: FeatureCollection? = null
        var hasTitle = false
        var title: String? = null
        var links: VerificationRequirementLinks? = null
        var href: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'description' was null at ${reader.path}"
                    )
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at ${reader.path}"
                    )
                }
                // The flag records that the key was present, so an explicit null is kept apart
                // from a missing key, which takes the default instead.
                2 -> {
                    locations = nullableFeatureCollectionAdapter.fromJson(reader)
                    hasLocations = true
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    hasTitle = true
                }
                // A null _links value throws rather than falling back to the default links object.
                4 -> {
                    links = verificationRequirementLinksAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'links' was null at ${reader.path}"
                    )
                }
                5 -> {
                    href = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value '_href' was null at ${reader.path}"
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Instance carrying the default values for properties missing from the JSON
        val default = VerificationRequirement(
            description ?: throw JsonDataException("Required property 'description' missing at ${reader.path}"),
            type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
        )
        // Example: {"description":"d","type":"t"} gives null locations and title, the default
        // links and the default href. A missing description or type has already thrown while the
        // default instance above was built.
        return VerificationRequirement(
            description = description ?: default.description,
            type = type ?: default.type,
            locations = if (hasLocations) locations else default.locations,
            title = if (hasTitle) title else default.title,
            links = links ?: default.links,
            _href = href ?: default._href
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(VerificationRequirement)"
}
