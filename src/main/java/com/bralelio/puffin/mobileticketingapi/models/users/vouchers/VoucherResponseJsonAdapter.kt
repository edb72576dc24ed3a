/*
 * Converts JSON objects with "_embedded" and "_links" keys to and from VoucherResponse, handing
 * each nested object to the adapter Moshi supplies for its type. fromJson accepts the keys in any
 * order and skips keys it does not know. It throws when a known key holds an explicit null, and it
 * takes the value for any absent key from a default-constructed VoucherResponse. toJson refuses a
 * null value and otherwise writes both keys in a fixed order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoucherResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherResponse>() {
    /**
     * Order matters: selectName returns 0 for "_embedded" and 1 for "_links", which are the
     * indexes the when branches below test.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "_links")
    private val voucherResponseEmbedsAdapter: JsonAdapter<VoucherResponseEmbeds> =
            moshi.adapter(VoucherResponseEmbeds::class.java, emptySet(), "embeds")
    private val voucherResponseLinksAdapter: JsonAdapter<VoucherResponseLinks> =
            moshi.adapter(VoucherResponseLinks::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): VoucherResponse {
        var embeds: VoucherResponseEmbeds? = null
        var links: VoucherResponseLinks? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    embeds = voucherResponseEmbedsAdapter.fromJson(reader)
                    // A key that is present but holds JSON null fails here instead of falling back
                    // to the default, so a null field is treated differently from a missing one.
                    if (embeds == null) {
                        throw JsonDataException("Non-null value 'embeds' was null at " +
                                reader.path)
                    }
                }
                1 -> {
                    links = voucherResponseLinksAdapter.fromJson(reader)
                    if (links == null) {
                        throw JsonDataException("Non-null value 'links' was null at " +
                                reader.path)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only to read default values for keys that never appeared. For example, input
        // {"_links":{...}} produces the parsed links and the default embeds.
        val result = VoucherResponse()
        return VoucherResponse(
                embeds = embeds ?: result.embeds,
                links = links ?: result.links
        )
    }

    override fun toJson(writer: JsonWriter, value: VoucherResponse?) {
        // Because null is rejected, the output is always an object, and both keys are written even
        // when their values equal the defaults.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_embedded")
        voucherResponseEmbedsAdapter.toJson(writer, value.embeds)
        writer.name("_links")
        voucherResponseLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VoucherResponse)"
}
