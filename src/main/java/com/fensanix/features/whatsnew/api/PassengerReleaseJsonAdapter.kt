/*
 * Turns a JSON object into a PassengerRelease and back. fromJson matches each key against options,
 * decodes its value with the adapter for that property's type and clears one bit of mask0 per key
 * seen. When every key appeared it calls the constructor directly; otherwise it calls Kotlin's
 * default-argument constructor through reflection so absent keys get the class defaults. toJson
 * writes the six keys in a fixed order, and the reflected constructor is looked up once and cached
 * in constructorRef.
 */
package com.fensanix.features.whatsnew.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.LocalDate

/**
 * Generated adapter to convert [PassengerRelease][com.fensanix.features.whatsnew.api.PassengerRelease] and back using Moshi.
 */
internal class PassengerReleaseJsonAdapter(moshi: Moshi) : JsonAdapter<PassengerRelease>() {
    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("PassengerRelease").append(')')
        }

    /**
     * Key order here fixes the indexes that selectName returns, so it must match the when branches
     * in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date", "title", "version", "name",
        "display", "features")

    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
        emptySet(), "date")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "display")

    private val releaseFeaturesAdapter: JsonAdapter<ReleaseFeatures> =
        moshi.adapter(ReleaseFeatures::class.java, emptySet(), "features")

    public override fun fromJson(reader: JsonReader): PassengerRelease {
        var date: LocalDate? = null
        var title: String? = null
        var version: String? = null
        var name: String? = null
        var display: Boolean? = null
        var features: ReleaseFeatures? = null
        // Starts with all bits set; bit n stands for the nth key and is cleared once that key is
        // read, so a bit still set later marks a parameter that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "date" is rejected even though the property has a default;
                    // only a missing key falls back to it.
                    date = localDateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("date", "date", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    display = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    features = releaseFeaturesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("features", "features", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the low six bits can be cleared, so 0xffffffc0 means every key was present.
        // Example: JSON with just "date" and "features" leaves mask0 at 0xffffffde, bits 1 to 4
        // still set, and takes the reflective path.
        return if (mask0 == 0xffffffc0.toInt()) {
            PassengerRelease(date as LocalDate, title, version, name, display, features as
                    ReleaseFeatures)
        } else {
            // This constructor takes the six values, the mask and a marker; each set mask bit
            // makes it ignore the passed value and use the parameter's default, so a missing date
            // becomes LocalDate.now().
            val localConstructor: Constructor<PassengerRelease> = this.constructorRef ?:
                PassengerRelease::class.java.getDeclaredConstructor(LocalDate::class.java,
                String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                ReleaseFeatures::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(date, title, version, name, display, features, mask0,
                null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: PassengerRelease?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        localDateAdapter.toJson(writer, value.date)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("display")
        nullableBooleanAdapter.toJson(writer, value.display)
        writer.name("features")
        releaseFeaturesAdapter.toJson(writer, value.features)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<PassengerRelease>? = null
}
