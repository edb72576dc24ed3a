/*
 * Converts DisruptionAlertEmbeds to and from a JSON object whose keys are "line", "stop" and
 * "operator", each holding an array. The constructor asks the given Moshi for one list adapter per
 * element type, and both fromJson and toJson hand every array to those adapters. Reading collects
 * whichever keys appear into local variables, then builds the result, falling back to a
 * default-constructed DisruptionAlertEmbeds for any key that was absent.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.operator.Operator
import com.bralelio.moose.mooseapi.models.stops.Stop

public class DisruptionAlertEmbedsJsonAdapter(moshi: Moshi) :
        JsonAdapter<DisruptionAlertEmbeds>() {
    /**
     * The key order here fixes the indexes selectName returns: 0 for "line", 1 for "stop" and 2
     * for "operator". The when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("line",
                "stop",
                "operator")


    private val arrayListOfLineAdapter: JsonAdapter<ArrayList<Line>> =
        moshi.adapter<ArrayList<Line>>(Types.newParameterizedType(ArrayList::class.java, Line::class.java),
                emptySet(),
                "lines")

    private val arrayListOfStopAdapter: JsonAdapter<ArrayList<Stop>> =
        moshi.adapter<ArrayList<Stop>>(Types.newParameterizedType(ArrayList::class.java, Stop::class.java),
                emptySet(),
                "stops")
    private val arrayListOfOperatorAdapter: JsonAdapter<ArrayList<Operator>> =
        moshi.adapter<ArrayList<Operator>>(Types.newParameterizedType(ArrayList::class.java, Operator::class.java),
                emptySet(),
                "operators")

    override fun fromJson(reader: JsonReader): DisruptionAlertEmbeds? {
        var lines: ArrayList<Line>? = null
        var stops: ArrayList<Stop>? = null
        var operators: ArrayList<Operator>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key present with JSON null throws JsonDataException naming the path, while a
            // missing key just leaves its local null. For example, {"line":[],"extra":5} fills
            // lines and skips extra, leaving stops and operators to the defaults.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> lines = arrayListOfLineAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'lines' was null at ${reader.path}")
                1 -> stops = arrayListOfStopAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'stops' was null at ${reader.path}")
                2 -> operators = arrayListOfOperatorAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'operators' was null at ${reader.path}")
            }
        }

        reader.endObject()

        // Built only to supply default values for keys the input lacked.
        val result = DisruptionAlertEmbeds()

        return DisruptionAlertEmbeds(
                lines = lines ?: result.lines,
                stops = stops ?: result.stops,
                operators = operators ?: result.operators
        )
    }

    override fun toJson(writer: JsonWriter, value: DisruptionAlertEmbeds?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are written under the same names fromJson reads, so output read back
        // yields the same lists.
        writer.beginObject()

        writer.name("line")
        arrayListOfLineAdapter.toJson(writer, value.lines)

        writer.name("stop")
        arrayListOfStopAdapter.toJson(writer, value.stops)

        writer.name("operator")
        arrayListOfOperatorAdapter.toJson(writer, value.operators)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(DisruptionAlertEmbeds)"
}
