/*
 * Converts Stop to and from JSON for Moshi, handing each property to an adapter that Moshi
 * supplies at construction. fromJson matches keys by their index in options and keeps a bit mask
 * of the keys it has seen. When all nine keys are present it calls the primary constructor.
 * Otherwise it calls, by reflection, the constructor that takes default-argument flags, so keys
 * left out get Stop's Kotlin defaults. toJson always writes all nine keys in a fixed order.
 */
package com.fensanix.api.features.network.stops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.callumtaylor.geojson.Point

class StopJsonAdapter(moshi: Moshi) : JsonAdapter<Stop>() {

    /**
     * selectName returns a name's position in this list, so the order must match the when branches
     * 0 to 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commonName",
            "localityName", "stopType", "indicator", "bearing", "atcoCode",
            "_links", "location", "href")

    /**
     * This one adapter serves commonName, stopType, atcoCode and href. A JSON null for any of them
     * throws instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "commonName")

    /**
     * This is the same String type as stringAdapter. Only the Kotlin type is nullable, so
     * localityName and indicator keep explicit JSON nulls.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "localityName")

    private val bearingAdapter: JsonAdapter<Bearing> = moshi.adapter(Bearing::class.java,
            emptySet(), "bearing")

    private val stopLinksAdapter: JsonAdapter<StopLinks> = moshi.adapter(StopLinks::class.java,
            emptySet(), "links")

    private val nullablePointAdapter: JsonAdapter<Point?> = moshi.adapter(Point::class.java,
            emptySet(), "location")

    // Cached defaults constructor, looked up on first use
    @Volatile
    private var constructorRef: Constructor<Stop>? = null

    override fun toString(): String {
        var result = "GeneratedJsonAdapter("
        result += "Stop"
        result += ")"
        return result
    }

    override fun fromJson(reader: JsonReader): Stop {
        var commonName: String? = null
        var localityName: String? = null
        var stopType: String? = null
        var indicator: String? = null
        var bearing: Bearing? = null
        var atcoCode: String? = null
        var links: StopLinks? = null
        var location: Point? = null
        var href: String? = null

        reader.beginObject()
        // Every bit starts set. Each key clears its own bit, from 1 for commonName up to 256 for
        // href.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, both the name and its value, so extra fields in
                    // the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    commonName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "commonName", "commonName", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    localityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    stopType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopType",
                            "stopType", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    indicator = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    bearing = bearingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bearing",
                            "bearing", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    atcoCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("atcoCode",
                            "atcoCode", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    links = stopLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                            "_links", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    location = nullablePointAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    // The property is _href but the JSON key is href, and the error message names
                    // both.
                    href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_href",
                            "href", reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with its low nine bits cleared, so the two are equal only when every
        // key appeared. For example, if "location" is missing, bit 128 stays set, the mask is
        // 0xfffffe80, and the else branch runs.
        if (mask0 == 0xfffffe00.toInt()) {
            // Each !! holds because a variable's bit is cleared only after a non-null value has
            // been assigned to it.
            return Stop(commonName!!, localityName, stopType!!, indicator, bearing!!, atcoCode!!,
                    links!!, location, href!!)
        } else {
            val localityName1: String? = localityName
            val indicator1: String? = indicator
            val location1: Point? = location
            // The lookup takes the nine property types, then the mask int, then Moshi's marker
            // type. The constructor found is kept in constructorRef, so later calls skip the
            // reflection.
            val constructor: Constructor<Stop> = this.constructorRef
                    ?: Stop::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Bearing::class.java,
                    String::class.java, StopLinks::class.java, Point::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // A parameter whose bit is still set gets its Kotlin default, so the null passed for
            // an unseen key is not used. The final null fills the marker slot.
            return constructor.newInstance(commonName, localityName1, stopType, indicator1, bearing,
                    atcoCode, links, location1, href, mask0, null)
        }
    }

    /**
     * Writes _href as it stands, not the href getter's fallback, so a Stop with an empty _href
     * round-trips with an empty "href". Null localityName, indicator and location are written as
     * JSON nulls.
     */
    override fun toJson(writer: JsonWriter, value_: Stop?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("commonName")
        stringAdapter.toJson(writer, value_.commonName)

        writer.name("localityName")
        nullableStringAdapter.toJson(writer, value_.localityName)

        writer.name("stopType")
        stringAdapter.toJson(writer, value_.stopType)

        writer.name("indicator")
        nullableStringAdapter.toJson(writer, value_.indicator)

        writer.name("bearing")
        bearingAdapter.toJson(writer, value_.bearing)

        writer.name("atcoCode")
        stringAdapter.toJson(writer, value_.atcoCode)

        writer.name("_links")
        stopLinksAdapter.toJson(writer, value_.links)

        writer.name("location")
        nullablePointAdapter.toJson(writer, value_.location)

        writer.name("href")
        stringAdapter.toJson(writer, value_._href)

        writer.endObject()
    }

}
