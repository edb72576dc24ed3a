/*
 * Reads and writes FareCap as a JSON object with snake_case keys, handing each value to Moshi
 * adapters for String, Int and Joda DateTime. fromJson fills local variables key by key, skips
 * unknown keys and rejects explicit nulls, while a bitmask tracks which of the five defaulted
 * properties were present. The two dates carry no bit and must always appear. When every defaulted
 * property was seen, the primary constructor is called. Otherwise the default-argument constructor
 * is looked up once, cached in constructorRef and invoked reflectively with the mask.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class FareCapJsonAdapter(moshi: Moshi) : JsonAdapter<FareCap>() {
    /**
     * Option indices 0 to 6 follow this key order, and they are what the when branches in fromJson
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("capping_product_name",
            "status", "percentage_accumulated", "limit_amount", "accumulated_amount", "start_date",
            "end_date")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productName")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "percent")
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "startDate")

    @Volatile
    private var constructorRef: Constructor<FareCap>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FareCap)"

    override fun fromJson(reader: JsonReader): FareCap {
        // Starts with every bit set. Bits 0 to 4 are cleared for productName, status, percent,
        // limit and accumulated as each one is read.
        var mask0 = -1
        var productName: String? = null
        var status: String? = null
        // These zeros only fill the slots passed to the reflective constructor. Where the matching
        // mask bit is still set, the property's own default replaces them.
        var percent: Int? = 0
        var limit: Int? = 0
        var accumulated: Int? = 0
        var startDate: DateTime? = null
        var endDate: DateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productName = stringAdapter.fromJson(reader)
                    if (productName == null) {
                        throw Util.unexpectedNull("productName", "capping_product_name", reader)
                    }
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    percent = intAdapter.fromJson(reader)
                    if (percent == null) {
                        throw Util.unexpectedNull("percent", "percentage_accumulated", reader)
                    }
                    mask0 = mask0 and (0x00000004.inv())
                }
                3 -> {
                    limit = intAdapter.fromJson(reader)
                    if (limit == null) {
                        throw Util.unexpectedNull("limit", "limit_amount", reader)
                    }
                    mask0 = mask0 and (0x00000008.inv())
                }
                4 -> {
                    accumulated = intAdapter.fromJson(reader)
                    if (accumulated == null) {
                        throw Util.unexpectedNull("accumulated", "accumulated_amount", reader)
                    }
                    mask0 = mask0 and (0x00000010.inv())
                }
                5 -> {
                    // The dates clear no mask bit, because a missing date is not defaulted but
                    // reported by Util.missingProperty below.
                    startDate = dateTimeAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "start_date", reader)
                    }
                }
                6 -> {
                    endDate = dateTimeAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "end_date", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reading all five defaulted keys gives -1 with the low five bits cleared, which is
        // 0xffffffe0. If percent, limit and accumulated are missing, only bits 0 and 1 are
        // cleared, giving 0xfffffffc, so the reflective branch runs with bits 2 to 4 set and those
        // three take their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            return FareCap(productName!!, status!!, percent!!, limit!!, accumulated!!,
                    startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
                    endDate ?: throw Util.missingProperty("endDate", "end_date", reader))
        } else {
            // The parameter types are the seven properties followed by the Int mask and the marker
            // type. Two concurrent first calls may both look it up, and either result is stored.
            val localConstructor: Constructor<FareCap> =
                    this.constructorRef ?: FareCap::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            DateTime::class.java, DateTime::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    productName,status,percent,limit,accumulated,
                    startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
                    endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FareCap?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All seven keys are written every time, in the same order as the options list, and
        // default values are not skipped.
        writer.name("capping_product_name")
        stringAdapter.toJson(writer, value_.productName)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("percentage_accumulated")
        intAdapter.toJson(writer, value_.percent)
        writer.name("limit_amount")
        intAdapter.toJson(writer, value_.limit)
        writer.name("accumulated_amount")
        intAdapter.toJson(writer, value_.accumulated)
        writer.name("start_date")
        dateTimeAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        dateTimeAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }
}
