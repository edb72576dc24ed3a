/*
 * Maps a FareFulfilment JSON object, including its "_links" and "_embedded" sub-objects, to and
 * from the Kotlin class with Moshi. fromJson collects each known key into a local holder and
 * rejects explicit nulls for every key except itineraryDescription. For each of four keys whose
 * constructor parameters may be omitted, it clears a bit in mask. After the object closes, it
 * calls the plain constructor if all four keys were seen, and otherwise calls the reflective
 * default-arguments constructor cached in constructorRef. toJson writes all eight keys in
 * constructor order.
 */
package com.fensanix.api.features.network.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FareFulfilmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FareFulfilment>() {
    /**
     * Indexes 0 to 7 must stay aligned with the when branches in fromJson. The names must match
     * the JSON exactly, including the underscore prefixes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "description",
            "purchaseDescription",
            "itineraryDescription",
            "media",
            "paymentMethods",
            "amount",
            "_links",
            "_embedded",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "description",
        )

    /**
     * This is the same String type as stringAdapter, typed nullable and used only for the one key
     * where a JSON null is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "itineraryDescription",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "paymentMethods",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "amount",
        )

    private val fareFulfilmentLinksAdapter: JsonAdapter<FareFulfilmentLinks> =
        moshi.adapter(
            FareFulfilmentLinks::class.java,
            emptySet(),
            "links",
        )

    private val fareFulfilmentEmbedsAdapter: JsonAdapter<FareFulfilmentEmbeds> =
        moshi.adapter(
            FareFulfilmentEmbeds::class.java,
            emptySet(),
            "embeds",
        )

    @Volatile
    private var constructorRef: Constructor<FareFulfilment>? = null

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("FareFulfilment")
            append(')')
        }

    override fun fromJson(reader: JsonReader): FareFulfilment {
        var description: String? = null
        var purchaseDescription: String? = null
        var itineraryDescription: String? = null
        var media: String? = null
        var paymentMethods: List<String>? = null
        var amount: Int? = null
        var links: FareFulfilmentLinks? = null
        var embeds: FareFulfilmentEmbeds? = null
        // Bit n stands for constructor parameter n, and a set bit asks for that parameter's
        // default. Only bits 2, 4, 6 and 7 (itineraryDescription, paymentMethods, links, embeds)
        // are ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader,
                        )
                1 ->
                    purchaseDescription =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "purchaseDescription",
                            "purchaseDescription",
                            reader,
                        )
                2 -> {
                    // A null is accepted and the bit is still cleared, so an explicit JSON null is
                    // stored as null rather than falling back to the default.
                    itineraryDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 ->
                    media =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "media",
                            "media",
                            reader,
                        )
                4 -> {
                    paymentMethods =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paymentMethods",
                            "paymentMethods",
                            reader,
                        )
                    // A null is rejected above, so bit 4 stays set only when the key is absent.
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 ->
                    amount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "amount",
                            "amount",
                            reader,
                        )
                6 -> {
                    links =
                        fareFulfilmentLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "links",
                            "_links",
                            reader,
                        )
                    // Errors report both the property name "links" and the JSON key "_links".
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    embeds =
                        fareFulfilmentEmbedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "embeds",
                            "_embedded",
                            reader,
                        )
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF2B is -1 with bits 2 (4), 4 (16), 6 (64) and 7 (128) cleared, meaning all four
        // optional keys were present. That also makes the casts below hold, since those branches
        // reject null except for itineraryDescription. Example: a body with "paymentMethods" and
        // "itineraryDescription" but no "_links" or "_embedded" leaves mask 0xFFFFFFEB. The else
        // branch then runs, and links and embeds take their defaults.
        if (mask == 0xFFFFFF2B.toInt()) {
            // Non-null value is guaranteed
            @Suppress("UNCHECKED_CAST")
            return FareFulfilment(
                description = description ?: throw Util.missingProperty("description", "description", reader),
                purchaseDescription =
                    purchaseDescription
                        ?: throw Util.missingProperty(
                            "purchaseDescription",
                            "purchaseDescription",
                            reader,
                        ),
                itineraryDescription = itineraryDescription,
                media = media ?: throw Util.missingProperty("media", "media", reader),
                paymentMethods = paymentMethods as List<String>,
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                links = links as FareFulfilmentLinks,
                embeds = embeds as FareFulfilmentEmbeds,
            )
        } else {
            // The parameter types are the eight properties, then the int mask and the marker type.
            // getDeclaredConstructor throws if FareFulfilment has no constructor of exactly this
            // shape, so this list must change with the class.
            val localConstructor: Constructor<FareFulfilment> =
                this.constructorRef ?: FareFulfilment::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    FareFulfilmentLinks::class.java,
                    FareFulfilmentEmbeds::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
            // Absent optional values are passed as null and replaced by defaults wherever their
            // mask bit is set. Required values are still checked here and throw missingProperty.
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                description ?: throw Util.missingProperty("description", "description", reader),
                purchaseDescription
                    ?: throw Util.missingProperty(
                        "purchaseDescription",
                        "purchaseDescription",
                        reader,
                    ),
                itineraryDescription,
                media ?: throw Util.missingProperty("media", "media", reader),
                paymentMethods,
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                links,
                embeds,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: FareFulfilment?,
    ) {
        // Passing null throws; wrapping the adapter with nullSafe() writes a JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even one whose value came from a default, so a read-then-write
        // turns absent keys into explicit ones.
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("purchaseDescription")
        stringAdapter.toJson(writer, value.purchaseDescription)
        writer.name("itineraryDescription")
        nullableStringAdapter.toJson(writer, value.itineraryDescription)
        writer.name("media")
        stringAdapter.toJson(writer, value.media)
        writer.name("paymentMethods")
        listOfStringAdapter.toJson(writer, value.paymentMethods)
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("_links")
        fareFulfilmentLinksAdapter.toJson(writer, value.links)
        writer.name("_embedded")
        fareFulfilmentEmbedsAdapter.toJson(writer, value.embeds)
        writer.endObject()
    }
}
