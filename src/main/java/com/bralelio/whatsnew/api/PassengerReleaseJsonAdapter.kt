/*
 * Converts PassengerRelease to and from JSON objects with fixed keys, passing each field to an
 * adapter that the Moshi instance supplies at construction. fromJson and toJson forward to the
 * readRelease and writeRelease extensions. Reading accepts the keys in any order, skips unknown
 * keys and takes the class defaults for keys that are absent.
 */
package com.bralelio.whatsnew.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.LocalDate

class PassengerReleaseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PassengerRelease>() {
    /**
     * The index of each name here selects the case in readRelease, from 0 for date to 5 for
     * features. Reordering one without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "title",
            "version", "name", "display", "features")
    
    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter<LocalDate>(LocalDate::class.java,
            emptySet(), "date")
    
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "title")
    
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "display")
    
    private val releaseFeaturesAdapter: JsonAdapter<ReleaseFeatures> =
            moshi.adapter<ReleaseFeatures>(ReleaseFeatures::class.java, emptySet(), "features")
    
    override fun fromJson(reader: JsonReader): PassengerRelease? = reader.readRelease()
    
    override fun toJson(writer: JsonWriter, value: PassengerRelease?) {
        writer.writeRelease(value)
    }
    
    fun JsonReader.readRelease(): PassengerRelease {
        var date: LocalDate? = null
        var title: String? = null
        // The _set flags tell a key given as JSON null apart from a missing key. An explicit null
        // stays null, while a missing key takes the default from a fresh PassengerRelease.
        var title_set = false
        var version: String? = null
        var version_set = false
        var name: String? = null
        var name_set = false
        var display: Boolean? = null
        var display_set = false
        var features: ReleaseFeatures? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // Date and features may be absent but not null. An explicit null throws
                // JsonDataException, and the message carries the reader path.
                0 -> date = localDateAdapter.fromJson(this) ?: throw JsonDataException(
                    "Non-null value 'date' was null at " + path)
                1 -> {
                    title = nullableStringAdapter.fromJson(this)
                    title_set = true
                }
                2 -> {
                    version = nullableStringAdapter.fromJson(this)
                    version_set = true
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(this)
                    name_set = true
                }
                4 -> {
                    display = nullableBooleanAdapter.fromJson(this)
                    display_set = true
                }
                5 -> features = releaseFeaturesAdapter.fromJson(this) ?: throw
                        JsonDataException("Non-null value 'features' was null at " + path)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // A default instance supplies the fallbacks. For a missing date that is LocalDate.now() at
        // parse time, and for missing features it is an empty ReleaseFeatures.
        val result = PassengerRelease()
        return PassengerRelease(
                date = date ?: result.date,
                title = if (title_set) title else result.title,
                version = if (version_set) version else result.version,
                name = if (name_set) name else result.name,
                display = if (display_set) display else result.display,
                features = features ?: result.features
        )
    }
    
    fun JsonWriter.writeRelease(release: PassengerRelease?) {
        // A null value cannot be written as an object here. Callers that need a JSON null must
        // wrap the adapter with nullSafe, as the message says.
        if (release == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, and each field goes through the
        // same adapter that reads it.
        beginObject()
        name("date")
        localDateAdapter.toJson(this, release.date)
        name("title")
        nullableStringAdapter.toJson(this, release.title)
        name("version")
        nullableStringAdapter.toJson(this, release.version)
        name("name")
        nullableStringAdapter.toJson(this, release.name)
        name("display")
        nullableBooleanAdapter.toJson(this, release.display)
        name("features")
        releaseFeaturesAdapter.toJson(this, release.features)
        endObject()
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(PassengerRelease)"
    }
}
