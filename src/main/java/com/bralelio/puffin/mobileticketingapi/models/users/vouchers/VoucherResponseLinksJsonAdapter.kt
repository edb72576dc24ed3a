/*
 * Reads and writes the {"self": ...} object of VoucherResponseLinks, handing the Link value to the
 * adapter Moshi supplies. It follows the same pattern as the voucher response adapter: unknown
 * keys are skipped, an explicit null for "self" throws, and a missing "self" takes the default
 * from VoucherResponseLinks().
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

class VoucherResponseLinksJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherResponseLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("self")
    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): VoucherResponseLinks {
        var self: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    self = linkAdapter.fromJson(reader)
                    // A "self" key holding JSON null is an error, whereas an absent "self" is
                    // allowed and defaulted below.
                    if (self == null) {
                        throw JsonDataException("Non-null value 'self' was null at " +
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
        // Supplies the fallback value when "self" was not present. For example, input {} returns a
        // VoucherResponseLinks whose self is the default Link.
        val result = VoucherResponseLinks()
        return VoucherResponseLinks(
                self = self ?: result.self
        )
    }

    /**
     * Always emits exactly one key, "self". A null value must be handled by wrapping this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: VoucherResponseLinks?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VoucherResponseLinks)"
}
