/*
 * Converts between JSON objects and Leg values with Moshi, handing each property to an adapter
 * obtained from the Moshi instance at construction. fromJson reads keys in any order and records
 * in a bitmask which of the ten known keys appeared. It then calls the Leg constructor directly
 * when all ten appeared, or otherwise calls Kotlin's synthetic defaults constructor, found by
 * reflection and cached, so absent properties take Leg's declared defaults. toJson writes all ten
 * keys in a fixed order. The cached constructor is the only state shared between calls.
 */
package com.fensanix.api.features.network.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.callumtaylor.geojson.LineString
import org.joda.time.DateTime

/**
 * [com.squareup.moshi.Moshi] JsonAdapter generated for parsing JSON data into [Leg]
 * objects.
 *
 * Attributes missing from the JSON are left to the default values of the [Leg] constructor.
 */
class LegJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Leg>() {

    /**
     * The index of each name here is what selectName returns, so this list must stay in step with
     * the branches in fromJson; reordering one without the other sends values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("departureDateTime", "arrivalDateTime", "distance", "mode", "_links", "path", "paces", "expectedDepartureDateTime", "expectedState", "expectedStateAffectsTransfers")

    private val nullableDateTimeAdapter = moshi.adapter<DateTime?>(DateTime::class.java, emptySet(), "departureDateTime")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "distance")

    private val legLinksAdapter = moshi.adapter<LegLinks?>(LegLinks::class.java, emptySet(), "links")

    private val nullableLineStringAdapter = moshi.adapter<LineString?>(LineString::class.java, emptySet(), "path")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "paces")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "expectedState")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "expectedStateAffectsTransfers")

    /**
     * Filled on first use of the defaults path; concurrent first calls may each look the
     * constructor up, and the last write wins.
     */
    @Volatile private var constructorRef: Constructor<Leg>? = null

    override fun fromJson(reader: JsonReader): Leg {
        var departureDateTime: DateTime? = null
        var arrivalDateTime: DateTime? = null
        var distance: String? = null
        var mode: String? = null
        var links: LegLinks? = null
        var path: LineString? = null
        var paces: Int? = 0
        var expectedDepartureDateTime: DateTime? = null
        var expectedState: String? = null
        var expectedStateAffectsTransfers: Boolean? = false
        reader.beginObject()
        // Starts with all 32 bits set; key i clears bit i, so after the loop the low ten bits that
        // remain set mark the keys that were absent.
        var mask = -1
        while (reader.hasNext()) {
          // selectName matches the next key against options and returns its index, or -1 for a key
          // not in the list without consuming it, which is why that branch skips the name before
          // the value.
          when (reader.selectName(options)) {
            0 -> {
              departureDateTime = nullableDateTimeAdapter.fromJson(reader)
              mask = mask and 0xfffffffe.toInt()
            }
            1 -> {
              arrivalDateTime = nullableDateTimeAdapter.fromJson(reader)
              mask = mask and 0xfffffffd.toInt()
            }
            2 -> {
              // An explicit JSON null for distance, mode, _links, paces or
              // expectedStateAffectsTransfers throws through Util.unexpectedNull, while nulls for
              // the nullable properties are stored as read.
              distance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader)
              mask = mask and 0xfffffffb.toInt()
            }
            3 -> {
              mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
              mask = mask and 0xfffffff7.toInt()
            }
            4 -> {
              links = legLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
              mask = mask and 0xffffffef.toInt()
            }
            5 -> {
              path = nullableLineStringAdapter.fromJson(reader)
              mask = mask and 0xffffffdf.toInt()
            }
            6 -> {
              paces = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paces", "paces", reader)
              mask = mask and 0xffffffbf.toInt()
            }
            7 -> {
              expectedDepartureDateTime = nullableDateTimeAdapter.fromJson(reader)
              mask = mask and 0xffffff7f.toInt()
            }
            8 -> {
              expectedState = nullableStringAdapter.fromJson(reader)
              mask = mask and 0xfffffeff.toInt()
            }
            9 -> {
              expectedStateAffectsTransfers = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expectedStateAffectsTransfers", "expectedStateAffectsTransfers", reader)
              mask = mask and 0xfffffdff.toInt()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // Example: with all ten keys present the low ten bits are cleared, giving 0xfffffc00, so
        // the plain constructor runs and the !! casts hold because the non-null branches already
        // threw on null. If only path is missing, bit 5 stays set, the comparison fails and the
        // defaults path runs.
        return if (mask == 0xfffffc00.toInt()) {
          // All parameters with default values are present. Invoke the constructor.
          Leg(
              departureDateTime = departureDateTime,
              arrivalDateTime = arrivalDateTime,
              distance = distance!!,
              mode = mode!!,
              links = links!!,
              path = path,
              paces = paces!!,
              expectedDepartureDateTime = expectedDepartureDateTime,
              expectedState = expectedState,
              expectedStateAffectsTransfers = expectedStateAffectsTransfers!!
          )
        } else {
          // Reflectively invoke the synthetic defaults constructor.
          @Suppress("UNCHECKED_CAST")
          this.constructorRef ?: Leg::class.java.getDeclaredConstructor(DateTime::class.java, DateTime::class.java, String::class.java, String::class.java, LegLinks::class.java, LineString::class.java, Int::class.java, DateTime::class.java, String::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
          // The mask is the defaults constructor's flag argument: each set bit makes Kotlin use
          // that parameter's default in place of the value passed, so the null or initial locals
          // for absent keys are ignored. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER
          // slot.
          val constructorResult = constructorRef!!.newInstance(
              departureDateTime,
              arrivalDateTime,
              distance,
              mode,
              links,
              path,
              paces,
              expectedDepartureDateTime,
              expectedState,
              expectedStateAffectsTransfers,
              mask,
              null
          )
          constructorResult
        }
    }

    override fun toJson(writer: JsonWriter, value: Leg?) {
        // A null value throws NullPointerException; wrapping this adapter with nullSafe() lets
        // callers write null instead.
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written in the same order as options, with the links property written under
        // the JSON key _links.
        writer.name("departureDateTime")
        nullableDateTimeAdapter.toJson(writer, value.departureDateTime)
        writer.name("arrivalDateTime")
        nullableDateTimeAdapter.toJson(writer, value.arrivalDateTime)
        writer.name("distance")
        stringAdapter.toJson(writer, value.distance)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("_links")
        legLinksAdapter.toJson(writer, value.links)
        writer.name("path")
        nullableLineStringAdapter.toJson(writer, value.path)
        writer.name("paces")
        intAdapter.toJson(writer, value.paces)
        writer.name("expectedDepartureDateTime")
        nullableDateTimeAdapter.toJson(writer, value.expectedDepartureDateTime)
        writer.name("expectedState")
        nullableStringAdapter.toJson(writer, value.expectedState)
        writer.name("expectedStateAffectsTransfers")
        booleanAdapter.toJson(writer, value.expectedStateAffectsTransfers)
        writer.endObject()
    }

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Leg").append(')')
    }
}
