/*
 * Converts InitBarcode to and from a JSON object, reading the five constructor fields plus
 * provider by name and writing all six back in a fixed order. fromJson gathers each field into a
 * nullable local while scanning, then builds the barcode only after endObject. toJson requires a
 * non-null value, and both directions share the string and int adapters taken from the supplied
 * Moshi.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [InitBarcode] for Moshi.
 *
 * Besides the constructor properties it also reads and writes the inherited provider;
 * when provider is absent from the JSON the default value is kept.
 */
class InitBarcodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitBarcode>() {
    /**
     * Positions in this list are the indices matched in fromJson, so "validFor" selects branch 4;
     * reordering names here without changing those branches would route values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("staticRecord", "signature", "transientKey",
            "transientKeyVersion", "validFor", "provider")

    /**
     * This one string adapter serves staticRecord, signature, transientKey and provider alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "staticRecord")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "transientKeyVersion")

    override fun toString(): String = "GeneratedJsonAdapter(InitBarcode)"

    /**
     * A key repeated in the object overwrites its earlier value, and an explicit JSON null for any
     * known key, provider included, throws at once rather than counting as absent.
     */
    override fun fromJson(reader: JsonReader): InitBarcode {
        var staticRecord: String? = null
        var signature: String? = null
        var transientKey: String? = null
        var transientKeyVersion: Int? = null
        var validFor: Int? = null
        var provider: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> staticRecord = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staticRecord", "staticRecord", reader)
                1 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature", "signature", reader)
                2 -> transientKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transientKey", "transientKey", reader)
                3 -> transientKeyVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transientKeyVersion", "transientKeyVersion", reader)
                4 -> validFor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validFor", "validFor", reader)
                5 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here never appeared in the object, so the first missing one, in
        // declaration order, throws.
        return InitBarcode(
                staticRecord = staticRecord ?: throw Util.missingProperty("staticRecord", "staticRecord", reader),
                signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
                transientKey = transientKey ?: throw Util.missingProperty("transientKey", "transientKey", reader),
                transientKeyVersion = transientKeyVersion ?: throw Util.missingProperty("transientKeyVersion", "transientKeyVersion", reader),
                validFor = validFor ?: throw Util.missingProperty("validFor", "validFor", reader)
        ).apply {
            // provider is assigned after construction because it is not a constructor parameter.
            this.provider = provider ?: this.provider
        }
    }

    override fun toJson(writer: JsonWriter, value: InitBarcode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("staticRecord")
        stringAdapter.toJson(writer, value.staticRecord)
        writer.name("signature")
        stringAdapter.toJson(writer, value.signature)
        writer.name("transientKey")
        stringAdapter.toJson(writer, value.transientKey)
        writer.name("transientKeyVersion")
        intAdapter.toJson(writer, value.transientKeyVersion)
        writer.name("validFor")
        intAdapter.toJson(writer, value.validFor)
        writer.name("provider")
        // provider is always written, so reading this output back restores it.
        stringAdapter.toJson(writer, value.provider)
        writer.endObject()
    }
}
