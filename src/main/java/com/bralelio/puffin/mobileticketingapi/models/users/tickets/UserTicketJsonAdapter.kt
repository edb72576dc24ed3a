/*
 * Converts a user ticket between JSON and UserTicket with Moshi, including the nested links and
 * embeds, using delegate adapters looked up once from the Moshi instance. Reading collects the ten
 * known keys into locals, skips unknown keys, and then checks that the six required fields were
 * present before building the result. Fields that may be absent take their values from a
 * UserTicket built from the required fields alone. Writing emits all ten keys in a fixed order,
 * and keys such as _links and _embedded must stay the same in both directions.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

class UserTicketJsonAdapter(moshi: Moshi) : JsonAdapter<UserTicket>() {
    /**
     * Positions match the branch numbers in readTicket: id is 0 and _embedded is 9.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "expiry", "activationDate", "purchaseDate", "purchasePrice", "originalQuantity",
            "remainingQuantity", "passengers", "_links", "_embedded",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )
    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(
            DateTime::class.java,
            emptySet(),
            "expiry",
        )
    /**
     * Same type as dateTimeAdapter but declared nullable, because activationDate is the only date
     * allowed to be null in JSON.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(
            DateTime::class.java,
            emptySet(),
            "activationDate",
        )
    /**
     * Shared by purchasePrice, originalQuantity and remainingQuantity; each read checks for null
     * itself.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "purchasePrice",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "passengers",
        )
    private val userTicketLinksAdapter: JsonAdapter<UserTicketLinks> =
        moshi.adapter(
            UserTicketLinks::class.java,
            emptySet(),
            "links",
        )
    private val userTicketEmbedsAdapter: JsonAdapter<UserTicketEmbeds> =
        moshi.adapter(
            UserTicketEmbeds::class.java,
            emptySet(),
            "embeds",
        )

    /**
     * Fails with JsonDataException in two ways: while reading, when a non-nullable field holds an
     * explicit JSON null, and after endObject, when a required key never appeared.
     */
    private fun readTicket(reader: JsonReader): UserTicket {
        var id: String? = null
        var expiry: DateTime? = null
        var activationDateOrNull: DateTime? = null
        var purchaseDate: DateTime? = null
        var purchasePrice: Int? = null
        var originalQuantity: Int? = null
        var remainingQuantity: Int? = null
        var passengers: String? = null
        // Tells an explicit passengers null apart from an absent key, so only the absent case
        // takes the default.
        var passengers_Set = false
        var links: UserTicketLinks? = null
        var embeds: UserTicketEmbeds? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's value so the next selectName starts at the
                    // following key.
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonDataException(
                            "Non-null value 'id' was null at " + reader.path,
                        )
                    }
                }

                1 -> {
                    expiry = dateTimeAdapter.fromJson(reader)
                    if (expiry == null) {
                        throw JsonDataException(
                            "Non-null value 'expiry' was null at " + reader.path,
                        )
                    }
                }

                2 -> {
                    // A JSON null and an absent key both leave the local null.
                    activationDateOrNull = nullableDateTimeAdapter.fromJson(reader)
                }

                3 -> {
                    purchaseDate = dateTimeAdapter.fromJson(reader)
                    if (purchaseDate == null) {
                        throw JsonDataException(
                            "Non-null value 'purchaseDate' was null at " + reader.path,
                        )
                    }
                }

                4 -> {
                    purchasePrice =
                        intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'purchasePrice' was null at " + reader.path,
                        )
                }

                5 -> {
                    originalQuantity =
                        intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'originalQuantity' was null at " + reader.path,
                        )
                }

                6 -> {
                    remainingQuantity =
                        intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'remainingQuantity' was null at " + reader.path,
                        )
                }

                7 -> {
                    passengers = nullableStringAdapter.fromJson(reader)
                    passengers_Set = true
                }

                8 -> {
                    // Links and embeds may be absent but not null; when absent, they take the
                    // default values built after the loop.
                    links = userTicketLinksAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'links' was null at " + reader.path)
                }

                9 -> {
                    embeds = userTicketEmbedsAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'embeds' was null at " + reader.path)
                }

                else -> {
                }
            }
        }
        reader.endObject()
        // Absent required keys are found only after the whole object has been read; for example,
        // an object without purchasePrice fails here even when every other key decoded.
        if (id == null) throw JsonDataException("Required property 'id' missing at " + reader.path)
        if (expiry == null) throw JsonDataException("Required property 'expiry' missing at " + reader.path)
        if (purchaseDate == null) throw JsonDataException("Required property 'purchaseDate' missing at " + reader.path)
        if (purchasePrice == null) throw JsonDataException(
            "Required property 'purchasePrice' missing at " + reader.path,
        )
        if (originalQuantity == null) throw JsonDataException("Required property 'originalQuantity' missing at " + reader.path)
        if (remainingQuantity == null) throw JsonDataException("Required property 'remainingQuantity' missing at " + reader.path)

        // Built only to supply constructor defaults for passengers, links and embeds, which are
        // not passed to it.
        val default = UserTicket(id, expiry, activationDate = activationDateOrNull, purchaseDate = purchaseDate, purchasePrice = purchasePrice, originalQuantity = originalQuantity, remainingQuantity = remainingQuantity)
        return UserTicket(
            id = id,
            expiry = expiry,
            activationDate = activationDateOrNull ?: default.activationDate,
            purchaseDate = purchaseDate,
            purchasePrice = purchasePrice,
            originalQuantity = originalQuantity,
            remainingQuantity = remainingQuantity,
            passengers = if (passengers_Set) passengers else default.passengers,
            links = links ?: default.links,
            embeds = embeds ?: default.embeds,
        )
    }

    /**
     * Writes the ticket back under the same keys readTicket matches, including _links and
     * _embedded; a null ticket is rejected because this adapter is not null-safe by itself.
     */
    private fun writeTicket(writer: JsonWriter, ticket: UserTicket?) {
        if (ticket == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, ticket.id)
        writer.name("expiry")
        dateTimeAdapter.toJson(writer, ticket.expiry)
        writer.name("activationDate")
        nullableDateTimeAdapter.toJson(writer, ticket.activationDate)
        writer.name("purchaseDate")
        dateTimeAdapter.toJson(writer, ticket.purchaseDate)
        writer.name("purchasePrice")
        intAdapter.toJson(writer, ticket.purchasePrice)
        writer.name("originalQuantity")
        intAdapter.toJson(writer, ticket.originalQuantity)
        writer.name("remainingQuantity")
        intAdapter.toJson(writer, ticket.remainingQuantity)
        writer.name("passengers")
        nullableStringAdapter.toJson(writer, ticket.passengers)
        writer.name("_links")
        userTicketLinksAdapter.toJson(writer, ticket.links)
        writer.name("_embedded")
        userTicketEmbedsAdapter.toJson(writer, ticket.embeds)
        writer.endObject()
    }

    /**
     * Never returns null, because readTicket either builds a ticket or throws.
     */
    override fun fromJson(reader: JsonReader): UserTicket? {
        return readTicket(reader)
    }

    override fun toJson(writer: JsonWriter, value: UserTicket?) {
        writeTicket(writer, value)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserTicket)"
    }
}
