/*
 * Converts between DisruptionAlertEmbeds and a JSON object holding "line", "stop" and "operator"
 * arrays. fromJson reads the keys in any order into local variables and clears one bit in a mask
 * for each key it finds. If all three keys were found it calls the plain constructor. Otherwise it
 * calls a cached reflective constructor that takes the mask, so each missing key gets its declared
 * default. toJson writes all three keys, and each list adapter is fetched from Moshi once and
 * reused.
 */
package com.fensanix.api.features.network.disruptions

import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

@Suppress("unused")
class DisruptionAlertEmbedsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisruptionAlertEmbeds>() {
    /**
     * selectName returns 0 for "line", 1 for "stop" and 2 for "operator", or -1 for any other key,
     * so the when branches below depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("line", "stop", "operator")

    private val arrayListOfLineAdapter: JsonAdapter<ArrayList<Line>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Line::class.java),
            emptySet(), "lines")

    private val arrayListOfStopAdapter: JsonAdapter<ArrayList<Stop>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Stop::class.java),
            emptySet(), "stops")

    private val arrayListOfOperatorAdapter: JsonAdapter<ArrayList<Operator>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Operator::class.java),
            emptySet(), "operators")

    @Volatile
    private var constructorRef: Constructor<DisruptionAlertEmbeds>? = null

    /**
     * The capacity 43 is the exact length of the result: 21 characters of prefix, 21 of type name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DisruptionAlertEmbeds").append(')')
    }

    override fun fromJson(reader: JsonReader): DisruptionAlertEmbeds? {
        var lines: ArrayList<Line>? = null
        var stops: ArrayList<Stop>? = null
        var operators: ArrayList<Operator>? = null
        // Every bit starts set, and bits 0, 1 and 2 are cleared when line, stop and operator are
        // read, so a bit still set afterwards marks an absent key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is consumed along with its value and ignored instead of
                    // failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lines = arrayListOfLineAdapter.fromJson(reader)
                    if (lines == null) {
                        // An explicit JSON null fails here, whereas an absent key can still fall
                        // back to a default.
                        throw Util.unexpectedNull("lines", "line", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    stops = arrayListOfStopAdapter.fromJson(reader)
                    if (stops == null) {
                        throw Util.unexpectedNull("stops", "stop", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    operators = arrayListOfOperatorAdapter.fromJson(reader)
                    if (operators == null) {
                        throw Util.unexpectedNull("operators", "operator", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Reading all three keys clears bits 0 to 2, leaving 0xfffffff8, and each local has
        // already passed its null check, so the casts below only change the static type.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DisruptionAlertEmbeds(
                lines as ArrayList<Line>,
                stops as ArrayList<Stop>,
                operators as ArrayList<Operator>,
            )
        }
        // Reached when a key was missing: for example, JSON without "stop" leaves the mask at
        // 0xfffffffa with bit 1 set, and the constructor with the trailing int and marker
        // parameters fills that position from its default, ignoring the null passed for it.
        val localConstructor: Constructor<DisruptionAlertEmbeds> =
            this.constructorRef ?:
                DisruptionAlertEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
                ArrayList::class.java,
                ArrayList::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
            }
        return localConstructor.newInstance(lines,
            stops,
            operators,
            mask0,
            null,
        )
    }

    /**
     * A null value is refused, so null support needs a nullSafe wrapper; the keys always come out
     * in the order line, stop, operator, whatever order the input used.
     */
    override fun toJson(writer: JsonWriter, value_: DisruptionAlertEmbeds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line")
        arrayListOfLineAdapter.toJson(writer, value_.lines)
        writer.name("stop")
        arrayListOfStopAdapter.toJson(writer, value_.stops)
        writer.name("operator")
        arrayListOfOperatorAdapter.toJson(writer, value_.operators)
        writer.endObject()
    }
}
