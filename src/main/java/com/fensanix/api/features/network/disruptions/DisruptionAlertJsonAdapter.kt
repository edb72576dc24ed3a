/*
 * Converts between DisruptionAlert and a JSON object with nine keys, mapping "_embedded" and
 * "_links" onto the embeds and links properties. fromJson reads the keys in any order into
 * nullable locals, rejects explicit nulls and clears one mask bit for each key it sees. When all
 * nine bits are cleared it calls the normal constructor. Otherwise it uses a cached reflective
 * constructor that takes the mask, so absent keys receive their declared defaults. Nested embeds
 * and links go to the adapters Moshi provides for those types, one String adapter serves five
 * properties, and toJson writes all nine keys in a fixed order.
 */
package com.fensanix.api.features.network.disruptions

import com.fensanix.api.features.common.DateRange
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

@Suppress("unused")
class DisruptionAlertJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisruptionAlert>() {
    /**
     * selectName returns 0 for "id" up to 8 for "_links", and each index also owns the mask bit
     * with the same number, so this order must match the branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "header", "description", "activePeriods", "cause", "effect", "resolved", "_embedded", "_links")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val arrayListOfDateRangeAdapter: JsonAdapter<ArrayList<DateRange>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, DateRange::class.java),
            emptySet(), "activePeriods")

    /**
     * Requested with the primitive boolean class because resolved is a non-null Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "resolved")

    private val disruptionAlertEmbedsAdapter: JsonAdapter<DisruptionAlertEmbeds> =
        moshi.adapter(DisruptionAlertEmbeds::class.java, emptySet(), "embeds")

    private val disruptionAlertLinksAdapter: JsonAdapter<DisruptionAlertLinks> =
        moshi.adapter(DisruptionAlertLinks::class.java, emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<DisruptionAlert>? = null

    /**
     * 37 is the exact length of the result: 21 characters of prefix, 15 of type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DisruptionAlert").append(')')
    }

    override fun fromJson(reader: JsonReader): DisruptionAlert? {
        var id: String? = null
        var header: String? = null
        var description: String? = null
        var activePeriods: ArrayList<DateRange>? = null
        var cause: String? = null
        var effect: String? = null
        // Starts as false rather than null because the reflective constructor below declares a
        // primitive boolean parameter, which cannot receive null; when "resolved" is absent its
        // mask bit stays set, so the declared default is used instead of this placeholder.
        var resolved: Boolean? = false
        var embeds: DisruptionAlertEmbeds? = null
        var links: DisruptionAlertLinks? = null
        // Bits 0 to 8 track id, header, description, activePeriods, cause, effect, resolved,
        // _embedded and _links, in that order.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    header = stringAdapter.fromJson(reader)
                    if (header == null) {
                        // The error names the property as header_ and the JSON key as header.
                        throw Util.unexpectedNull("header_", "header", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description",
                            "description", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    activePeriods = arrayListOfDateRangeAdapter.fromJson(reader)
                    if (activePeriods == null) {
                        throw Util.unexpectedNull("activePeriods",
                            "activePeriods", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    cause = stringAdapter.fromJson(reader)
                    if (cause == null) {
                        throw Util.unexpectedNull("cause", "cause", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    effect = stringAdapter.fromJson(reader)
                    if (effect == null) {
                        throw Util.unexpectedNull("effect", "effect", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    resolved = booleanAdapter.fromJson(reader)
                    if (resolved == null) {
                        throw Util.unexpectedNull("resolved",
                            "resolved", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    embeds = disruptionAlertEmbedsAdapter.fromJson(reader)
                    if (embeds == null) {
                        throw Util.unexpectedNull("embeds", "_embedded", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    links = disruptionAlertLinksAdapter.fromJson(reader)
                    if (links == null) {
                        throw Util.unexpectedNull("links", "_links", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // Reading all nine keys clears bits 0 to 8 and leaves 0xfffffe00; only in that case is
        // every local known to be non-null, which the !! assertions rely on.
        if (mask0 == 0xfffffe00.toInt()) {
            return DisruptionAlert(
                id = id!!,
                header = header!!,
                description = description!!,
                activePeriods = activePeriods!!,
                cause = cause!!,
                effect = effect!!,
                resolved = resolved!!,
                embeds = embeds!!,
                links = links!!,
            )
        }
        // Any missing key lands here: for example, an object without "resolved" leaves bit 6 set,
        // giving a mask of 0xfffffe40, so the constructor takes the default for resolved and the
        // passed values for the other eight.
        val localConstructor: Constructor<DisruptionAlert> =
            this.constructorRef ?:
                DisruptionAlert::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                String::class.java,
                ArrayList::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                DisruptionAlertEmbeds::class.java,
                DisruptionAlertLinks::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
            }
        // The two trailing arguments fill the int mask parameter and the marker parameter, which
        // receives null.
        return localConstructor.newInstance(id,
            header,
            description,
            activePeriods,
            cause,
            effect,
            resolved,
            embeds,
            links,
            mask0,
            null,
        )
    }

    /**
     * A null value is refused, so null support needs a nullSafe wrapper; the nested objects are
     * written by their own adapters, and the keys come out in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: DisruptionAlert?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("header")
        stringAdapter.toJson(writer, value_.header)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("activePeriods")
        arrayListOfDateRangeAdapter.toJson(writer, value_.activePeriods)
        writer.name("cause")
        stringAdapter.toJson(writer, value_.cause)
        writer.name("effect")
        stringAdapter.toJson(writer, value_.effect)
        writer.name("resolved")
        booleanAdapter.toJson(writer, value_.resolved)
        writer.name("_embedded")
        disruptionAlertEmbedsAdapter.toJson(writer, value_.embeds)
        writer.name("_links")
        disruptionAlertLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
