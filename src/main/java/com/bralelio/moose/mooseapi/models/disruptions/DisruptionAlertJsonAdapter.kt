/*
 * Converts DisruptionAlert to and from a JSON object with eight keys. The string fields are id,
 * header, description, cause and effect; activePeriods is an array of DateRange; "_embedded" and
 * "_links" are nested objects. One string adapter serves all five string keys, while the list,
 * embeds and links values go to adapters that Moshi supplies for those types. Reading fills locals
 * and then builds the alert, taking defaults from a no-argument DisruptionAlert for any absent
 * key.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.moose.mooseapi.models.shared.DateRange

/**
 * Automatically generated JsonAdapter from Moshi. Do not modify!
 */
public class DisruptionAlertJsonAdapter(moshi: Moshi) : JsonAdapter<DisruptionAlert>() {
    /**
     * The indexes 0 to 7 returned by selectName follow this order. The embeds and links keys carry
     * a leading underscore in JSON but not in the Kotlin property names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
                "header",
                "description",
                "activePeriods",
                "cause",
                "effect",
                "_embedded",
                "_links")


    /**
     * Reused for id, header, description, cause and effect. A JSON null comes back as null and is
     * turned into a JsonDataException by the checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(kotlin.String::class.java,
                emptySet(),
                "id")
    private val arrayListOfDateRangeAdapter: JsonAdapter<ArrayList<DateRange>> =
        moshi.adapter<ArrayList<DateRange>>(Types.newParameterizedType(ArrayList::class.java, DateRange::class.java),
                emptySet(),
                "activePeriods")
    private val disruptionAlertEmbedsAdapter: JsonAdapter<DisruptionAlertEmbeds> =
        moshi.adapter<DisruptionAlertEmbeds>(DisruptionAlertEmbeds::class.java,
                emptySet(),
                "embeds")
    private val disruptionAlertLinksAdapter: JsonAdapter<DisruptionAlertLinks> =
        moshi.adapter<DisruptionAlertLinks>(DisruptionAlertLinks::class.java,
                emptySet(),
                "links")

    override fun fromJson(reader: JsonReader): DisruptionAlert? {
        var id: String? = null
        var header: String? = null
        var description: String? = null
        var activePeriods: ArrayList<DateRange>? = null
        var cause: String? = null
        var effect: String? = null
        var embeds: DisruptionAlertEmbeds? = null
        var links: DisruptionAlertLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. A repeated key overwrites the earlier value, and
            // unknown keys are skipped together with their whole value, including nested objects.
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for any of these fields aborts the whole parse, and the message
                // includes reader.path so the bad value can be located.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> header = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'header' was null at ${reader.path}")
                2 -> description = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'description' was null at ${reader.path}")
                3 -> activePeriods = arrayListOfDateRangeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'activePeriods' was null at ${reader.path}")
                4 -> cause = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cause' was null at ${reader.path}")
                5 -> effect = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'effect' was null at ${reader.path}")
                6 -> embeds = disruptionAlertEmbedsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
                7 -> links = disruptionAlertLinksAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // A default instance used only as the source of fallback values. For example, input
        // containing just {"id":"a1"} gives id "a1" and every other field from this instance.
        val result = DisruptionAlert()
        return DisruptionAlert(id = id ?: result.id,
                header = header ?: result.header,
                description = description ?: result.description,
                activePeriods = activePeriods ?: result.activePeriods,
                cause = cause ?: result.cause,
                effect = effect ?: result.effect,
                embeds = embeds ?: result.embeds,
                links = links ?: result.links)
    }

    override fun toJson(writer: JsonWriter, value: DisruptionAlert?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the eight keys in a fixed order under the same names the options list reads, so
        // the result parses back through fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("header")
        stringAdapter.toJson(writer, value.header)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("activePeriods")
        arrayListOfDateRangeAdapter.toJson(writer, value.activePeriods)
        writer.name("cause")
        stringAdapter.toJson(writer, value.cause)
        writer.name("effect")
        stringAdapter.toJson(writer, value.effect)
        writer.name("_embedded")
        disruptionAlertEmbedsAdapter.toJson(writer, value.embeds)
        writer.name("_links")
        disruptionAlertLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(DisruptionAlert)"
}
