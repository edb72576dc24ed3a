/*
 * Converts the embedded block of a user ticket between JSON and UserTicketEmbeds with Moshi,
 * handing each of its six members to an adapter for that member's type. Reading walks the object
 * once, matches each key against a fixed option table, holds decoded values in locals and skips
 * unknown keys. Once the object closes, any member whose key never appeared takes its value from a
 * default-constructed UserTicketEmbeds. Writing emits all six keys in a fixed order, so reading
 * and writing must use the same key strings, which differ from the property names.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage
import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup

/**
 * The Moshi instance is used only in the field initialisers, so each delegate adapter is looked up
 * once here and reused for every read and write.
 */
class UserTicketEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<UserTicketEmbeds>() {
    /**
     * Option indices are positional, from topup at 0 to barcode at 5, and the branches in
     * readEmbeds depend on that order, so adding a key here means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "topup", "word", "passenger:class", "activate:schedule", "coverage", "barcode",
        )
    private val arrayListOfTopupAdapter: JsonAdapter<ArrayList<Topup>> =
        moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, Topup::class.java),
            emptySet(),
            "topups",
        )
    private val arrayListOfWordAdapter: JsonAdapter<ArrayList<Word>> =
        moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, Word::class.java),
            emptySet(),
            "wordsOfTheDay",
        )
    private val arrayListOfPassengerClassAdapter: JsonAdapter<ArrayList<PassengerClass>> =
        moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, PassengerClass::class.java),
            emptySet(),
            "passengerClasses",
        )
    private val userTicketActivateScheduleAdapter: JsonAdapter<UserTicketActivateSchedule> =
        moshi.adapter(
            UserTicketActivateSchedule::class.java,
            emptySet(),
            "activateSchedule",
        )
    private val coverageAdapter: JsonAdapter<Coverage> =
        moshi.adapter(
            Coverage::class.java,
            emptySet(),
            "coverage",
        )
    /**
     * Barcode is the one member whose JSON value may be null; the other five branches throw on an
     * explicit null.
     */
    private val nullableUserTicketBarcodeAdapter: JsonAdapter<UserTicketBarcode?> =
        moshi.adapter(
            UserTicketBarcode::class.java,
            emptySet(),
            "barcode",
        )

    /**
     * Throws JsonDataException when the next token is not an object or when a non-barcode member
     * is an explicit null; a missing key is never an error here.
     */
    private fun readEmbeds(reader: JsonReader): UserTicketEmbeds {
        var topups: ArrayList<Topup>? = null
        var wordsOfTheDay: ArrayList<Word>? = null
        var passengerClasses: ArrayList<PassengerClass>? = null
        var activationSchedule: UserTicketActivateSchedule? = null
        var coverage: Coverage? = null
        var barcode: UserTicketBarcode? = null
        // Tells an explicit barcode null apart from an absent barcode key, so the null is kept
        // rather than replaced by the default.
        var barcode_Set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's value so the next hasNext and selectName start at
                    // the following key.
                    reader.skipValue()
                }

                0 -> {
                    topups = arrayListOfTopupAdapter.fromJson(reader)
                    // A JSON null fails here, while an absent topup key falls back to the default
                    // list after the loop.
                    if (topups == null) {
                        throw JsonDataException(
                            "Non-null value 'topups' was null at " + reader.path,
                        )
                    }
                }

                1 -> {
                    wordsOfTheDay = arrayListOfWordAdapter.fromJson(reader)
                    if (wordsOfTheDay == null) {
                        throw JsonDataException(
                            "Non-null value 'wordsOfTheDay' was null at " + reader.path,
                        )
                    }
                }

                2 -> {
                    passengerClasses = arrayListOfPassengerClassAdapter.fromJson(reader)
                    if (passengerClasses == null) {
                        throw JsonDataException(
                            "Non-null value 'passengerClasses' was null at " + reader.path,
                        )
                    }
                }

                3 -> {
                    activationSchedule = userTicketActivateScheduleAdapter.fromJson(reader)
                    if (activationSchedule == null) {
                        throw JsonDataException(
                            "Non-null value 'activateSchedule' was null at " + reader.path,
                        )
                    }
                }

                4 -> {
                    coverage = coverageAdapter.fromJson(reader)
                    if (coverage == null) {
                        throw JsonDataException(
                            "Non-null value 'coverage' was null at " + reader.path,
                        )
                    }
                }
                5 -> {
                    barcode = nullableUserTicketBarcodeAdapter.fromJson(reader)
                    // With this flag set, a decoded null stays null in the result even if the
                    // default barcode is not null.
                    barcode_Set = true
                }
            }
        }
        reader.endObject()
        // Supplies values for absent keys; for example, input holding only "coverage" takes
        // coverage from the JSON and the other five members from this instance.
        val result = UserTicketEmbeds()
        return UserTicketEmbeds(
            topups = topups ?: result.topups,
            wordsOfTheDay = wordsOfTheDay ?: result.wordsOfTheDay,
            passengerClasses = passengerClasses ?: result.passengerClasses,
            activateSchedule = activationSchedule ?: result.activateSchedule,
            coverage = coverage ?: result.coverage,
            barcode = if (barcode_Set) {
                barcode
            } else {
                result.barcode
            },
        )
    }

    /**
     * A null top-level value is rejected because this adapter is not null-safe by itself.
     */
    private fun writeEmbeds(writer: JsonWriter, value: UserTicketEmbeds?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("topup")
        arrayListOfTopupAdapter.toJson(writer, value.topups)
        writer.name("word")
        arrayListOfWordAdapter.toJson(writer, value.wordsOfTheDay)
        writer.name("passenger:class")
        arrayListOfPassengerClassAdapter.toJson(writer, value.passengerClasses)
        writer.name("activate:schedule")
        userTicketActivateScheduleAdapter.toJson(writer, value.activateSchedule)
        writer.name("coverage")
        coverageAdapter.toJson(writer, value.coverage)
        writer.name("barcode")
        nullableUserTicketBarcodeAdapter.toJson(writer, value.barcode)
        writer.endObject()
    }

    /**
     * Never returns null, because readEmbeds either builds an instance or throws.
     */
    override fun fromJson(reader: JsonReader): UserTicketEmbeds? {
        return readEmbeds(reader)
    }

    override fun toJson(writer: JsonWriter, value: UserTicketEmbeds?) {
        writeEmbeds(writer, value)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserTicketEmbeds)"
    }
}
