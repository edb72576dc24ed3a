/*
 * Converts UserTicket objects to and from JSON objects with Moshi, giving each property type its
 * own delegate adapter. fromJson reads keys in any order into local variables, then builds the
 * ticket through one of two constructors. mask0 records which defaulted properties appeared. When
 * all of them appeared, the ordinary constructor is called. Otherwise the Kotlin defaults
 * constructor is found by reflection, cached in constructorRef, and handed the mask. toJson writes
 * every property back under the same key names.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class UserTicketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserTicket>() {
    /**
     * selectName returns a position in this list, so the when branches 0 to 12 in fromJson must
     * follow this exact order; "_links" and "_embedded" are the JSON keys for links and embeds.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "expiry",
            "activationDate", "purchaseDate", "purchaseExpiry", "purchasePrice",
            "originalQuantity", "remainingQuantity", "passengers", "disabled", "status", "_links",
            "_embedded")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "expiry")

    /**
     * Uses the same DateTime type as dateTimeAdapter but is typed nullable, so activationDate and
     * purchaseExpiry accept a JSON null instead of throwing.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
            moshi.adapter(DateTime::class.java, emptySet(), "activationDate")

    /**
     * Serves all three int properties; javaPrimitiveType asks Moshi for the primitive int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "purchasePrice")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "passengers")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "disabled")

    private val userTicketLinksAdapter: JsonAdapter<UserTicketLinks> =
            moshi.adapter(UserTicketLinks::class.java, emptySet(), "links")

    private val userTicketEmbedsAdapter: JsonAdapter<UserTicketEmbeds> =
            moshi.adapter(UserTicketEmbeds::class.java, emptySet(), "embeds")

    @Volatile
    private var constructorRef: Constructor<UserTicket>? = null

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("UserTicket").append(')')
        }
    }

    /**
     * Reads one JSON object and returns a fully built UserTicket, or throws JsonDataException when
     * a required value is null or absent.
     */
    override fun fromJson(reader: JsonReader): UserTicket {
        var id: String? = null
        var expiry: DateTime? = null
        var activationDate: DateTime? = null
        var purchaseDate: DateTime? = null
        var purchaseExpiry: DateTime? = null
        var purchasePrice: Int? = null
        var originalQuantity: Int? = null
        var remainingQuantity: Int? = null
        var passengers: String? = null
        // false is only a placeholder here; if the key is absent, bit 9 stays set and the
        // constructor supplies the declared default instead.
        var disabled: Boolean = false
        var status: String? = null
        var links: UserTicketLinks? = null
        var embeds: UserTicketEmbeds? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        // mask0 starts as -1, with all bits set; bits 8 to 12 stand for passengers, disabled,
        // status, links and embeds.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A non-nullable property fails at once on an explicit JSON null, while an absent
                // key is caught only after the loop, by missingProperty.
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    expiry = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiry",
                            "expiry", reader)
                }
                2 -> activationDate = nullableDateTimeAdapter.fromJson(reader)
                3 -> {
                    purchaseDate = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseDate",
                            "purchaseDate", reader)
                }
                4 -> purchaseExpiry = nullableDateTimeAdapter.fromJson(reader)
                5 -> {
                    purchasePrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchasePrice",
                            "purchasePrice", reader)
                }
                6 -> {
                    originalQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalQuantity",
                            "originalQuantity", reader)
                }
                7 -> {
                    remainingQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainingQuantity",
                            "remainingQuantity", reader)
                }
                8 -> {
                    // passengers may be null, yet bit 8 (0x100) is still cleared, so an explicit
                    // null replaces the default rather than falling back to it.
                    passengers = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    disabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disabled",
                            "disabled", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // links may be omitted, but a JSON null under "_links" throws, because the
                    // property type is non-null.
                    links = userTicketLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                            "_links", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    embeds = userTicketEmbedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeds",
                            "_embedded", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: all five defaulted keys present gives -1 and not 0x1F00 = 0xffffe0ff, and the
        // primary constructor runs; omit status and bit 10 (0x400) stays set, giving 0xffffe4ff,
        // so the reflective branch runs.
        if (mask0 == 0xffffe0ff.toInt()) {
            // All parameters with defaults are provided, invoke using the primary constructor.
            return UserTicket(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    expiry = expiry ?: throw Util.missingProperty("expiry", "expiry", reader),
                    activationDate = activationDate,
                    purchaseDate = purchaseDate ?: throw Util.missingProperty("purchaseDate", "purchaseDate", reader),
                    purchaseExpiry = purchaseExpiry,
                    purchasePrice = purchasePrice ?: throw Util.missingProperty("purchasePrice",
                            "purchasePrice", reader),
                    originalQuantity = originalQuantity ?: throw Util.missingProperty("originalQuantity",
                            "originalQuantity", reader),
                    remainingQuantity = remainingQuantity ?: throw Util.missingProperty("remainingQuantity",
                            "remainingQuantity", reader),
                    passengers = passengers,
                    disabled = disabled,
                    status = status,
                    links = links as UserTicketLinks,
                    embeds = embeds as UserTicketEmbeds
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<UserTicket> =
                    this.constructorRef ?: UserTicket::class.java.getDeclaredConstructor(String::class.java,
                            DateTime::class.java, DateTime::class.java, DateTime::class.java,
                            DateTime::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                            Boolean::class.javaPrimitiveType, String::class.java,
                            UserTicketLinks::class.java, UserTicketEmbeds::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask; for each bit still
            // set, the constructor ignores the placeholder passed (null links, false disabled) and
            // uses the property's default.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    expiry ?: throw Util.missingProperty("expiry", "expiry", reader),
                    activationDate,
                    purchaseDate ?: throw Util.missingProperty("purchaseDate", "purchaseDate", reader),
                    purchaseExpiry,
                    purchasePrice ?: throw Util.missingProperty("purchasePrice", "purchasePrice", reader),
                    originalQuantity ?: throw Util.missingProperty("originalQuantity", "originalQuantity", reader),
                    remainingQuantity ?: throw Util.missingProperty("remainingQuantity",
                            "remainingQuantity", reader),
                    passengers,
                    disabled,
                    status,
                    links,
                    embeds,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes a non-null ticket as one JSON object; the adapter must be wrapped with nullSafe() to
     * accept null.
     */
    override fun toJson(writer: JsonWriter, value_: UserTicket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in a fixed order, including the nullable ones, whose values go
        // through the nullable delegate adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("expiry")
        dateTimeAdapter.toJson(writer, value_.expiry)
        writer.name("activationDate")
        nullableDateTimeAdapter.toJson(writer, value_.activationDate)
        writer.name("purchaseDate")
        dateTimeAdapter.toJson(writer, value_.purchaseDate)
        writer.name("purchaseExpiry")
        nullableDateTimeAdapter.toJson(writer, value_.purchaseExpiry)
        writer.name("purchasePrice")
        intAdapter.toJson(writer, value_.purchasePrice)
        writer.name("originalQuantity")
        intAdapter.toJson(writer, value_.originalQuantity)
        writer.name("remainingQuantity")
        intAdapter.toJson(writer, value_.remainingQuantity)
        writer.name("passengers")
        nullableStringAdapter.toJson(writer, value_.passengers)
        writer.name("disabled")
        booleanAdapter.toJson(writer, value_.disabled)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("_links")
        userTicketLinksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        userTicketEmbedsAdapter.toJson(writer, value_.embeds)
        writer.endObject()
    }
}
