/*
 * Converts TicketerBarcode to and from a JSON object with Moshi, reading seven named fields and
 * writing all seven back in a fixed order. The init block builds the name table and the delegate
 * adapters once. fromJson walks the object and uses a bit mask to record which defaulted
 * constructor arguments it saw. It then builds the object by a direct constructor call or through
 * a cached reflective one, and sets provider last because provider is not a constructor argument.
 */
package com.fensanix.api.features.ticketing.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class TicketerBarcodeJsonAdapter(moshi: Moshi) : JsonAdapter<TicketerBarcode>() {
    /**
     * The position of each name in this table is the case number selectName returns in fromJson,
     * so this order must match the when branches.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val dateTimeAdapter: JsonAdapter<DateTime>
    private val arrayListOfTicketerBarcodeKeyAdapter: JsonAdapter<ArrayList<TicketerBarcodeKey>>

    @Volatile
    private var constructorRef: Constructor<TicketerBarcode>? = null

    init {
        options = JsonReader.Options.of(
            "userId",
            "ticketId",
            "validFrom",
            "payload",
            "signature",
            "keys",
            "provider"
        )
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "userId")
        dateTimeAdapter = moshi.adapter(DateTime::class.java, emptySet(), "validFrom")
        arrayListOfTicketerBarcodeKeyAdapter =
            moshi.adapter(
                Types.newParameterizedType(
                    ArrayList::class.java,
                    TicketerBarcodeKey::class.java
                ), emptySet(), "keys"
            )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TicketerBarcode)"
    }

    override fun fromJson(reader: JsonReader): TicketerBarcode? {
        reader.beginObject()
        var userId: String? = null
        var ticketId: String? = null
        var validFrom: DateTime? = null
        var payload: String? = null
        var signature: String? = null
        var keys: ArrayList<TicketerBarcodeKey>? = null
        // Starts with every bit set; bit 2 is cleared once validFrom is read and bit 5 once keys
        // is read, matching their parameter positions, so a bit still set marks an absent
        // argument.
        var mask = -1
        var provider: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside the options table are skipped together with their value, so
                    // extra JSON fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // A key that is present with JSON null fails here with unexpectedNull; a key
                    // that never appears is caught later as missingProperty.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                }
                1 -> {
                    ticketId = stringAdapter.fromJson(reader)
                    if (ticketId == null) {
                        throw Util.unexpectedNull("ticketId", "ticketId", reader)
                    }
                }
                2 -> {
                    validFrom = dateTimeAdapter.fromJson(reader)
                    if (validFrom == null) {
                        throw Util.unexpectedNull("validFrom", "validFrom", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    payload = stringAdapter.fromJson(reader)
                    if (payload == null) {
                        throw Util.unexpectedNull("payload", "payload", reader)
                    }
                }
                4 -> {
                    signature = stringAdapter.fromJson(reader)
                    if (signature == null) {
                        throw Util.unexpectedNull("signature", "signature", reader)
                    }
                }
                5 -> {
                    keys = arrayListOfTicketerBarcodeKeyAdapter.fromJson(reader)
                    if (keys == null) {
                        throw Util.unexpectedNull("keys", "keys", reader)
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    provider = stringAdapter.fromJson(reader)
                    if (provider == null) {
                        throw Util.unexpectedNull("provider", "provider", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result: TicketerBarcode
        // -0x25 equals ~0x24, so it has every bit set except bits 2 and 5. For example, with
        // validFrom present and keys absent the mask is -1 and ~4 = -5, which differs, so the
        // reflective path runs and keys takes its default.
        if (mask == -0x25) {
            // Constructor invocation, all arguments present
            if (userId == null) {
                // The mask tracks only validFrom and keys, so both paths still check the four
                // required strings for absence.
                throw Util.missingProperty("userId", "userId", reader)
            }
            if (ticketId == null) {
                throw Util.missingProperty("ticketId", "ticketId", reader)
            }
            if (payload == null) {
                throw Util.missingProperty("payload", "payload", reader)
            }
            if (signature == null) {
                throw Util.missingProperty("signature", "signature", reader)
            }
            result = TicketerBarcode(
                userId,
                ticketId,
                validFrom as DateTime,
                payload,
                signature,
                keys as ArrayList<TicketerBarcodeKey>
            )
        } else {
            // Reflection invocation, some arguments absent
            var constructor = constructorRef
            if (constructor == null) {
                // This overload takes the six fields plus an Int mask and Moshi's
                // DEFAULT_CONSTRUCTOR_MARKER; Kotlin fills each parameter whose bit is set from
                // its declared default.
                constructor = TicketerBarcode::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    DateTime::class.java,
                    String::class.java,
                    String::class.java,
                    ArrayList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            if (userId == null) {
                throw Util.missingProperty("userId", "userId", reader)
            }
            if (ticketId == null) {
                throw Util.missingProperty("ticketId", "ticketId", reader)
            }
            if (payload == null) {
                throw Util.missingProperty("payload", "payload", reader)
            }
            if (signature == null) {
                throw Util.missingProperty("signature", "signature", reader)
            }
            // An absent validFrom or keys is passed as null and replaced by its default because
            // its bit is still set; the trailing null fills the marker slot.
            result = constructor!!.newInstance(
                userId,
                ticketId,
                validFrom,
                payload,
                signature,
                keys,
                mask,
                null
            )
        }
        // When the JSON had no provider key, the value set by the constructor is kept.
        result.provider = provider ?: result.provider
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TicketerBarcode?) {
        // A null TicketerBarcode is rejected here; wrapping the adapter with nullSafe() writes
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("ticketId")
        stringAdapter.toJson(writer, value_.ticketId)
        writer.name("validFrom")
        dateTimeAdapter.toJson(writer, value_.validFrom)
        writer.name("payload")
        stringAdapter.toJson(writer, value_.payload)
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)
        writer.name("keys")
        arrayListOfTicketerBarcodeKeyAdapter.toJson(writer, value_.keys)
        // provider is written even though fromJson assigns it only after construction, so it
        // survives a round trip.
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.endObject()
    }
}
