/*
 * Reads and writes VehicleOccupancyLinks as a JSON object holding one optional report key, whose
 * value goes through Moshi's adapter for Link. fromJson uses bit 0 of mask0 to track whether
 * report appeared. If it did, the constructor is called directly. If not, the reflected defaults
 * constructor, cached in constructorRef, is used so report keeps its declared default.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleOccupancyLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleOccupancyLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("report")

    private val nullableLinkAdapter: JsonAdapter<Link?> =
            moshi.adapter(Link::class.java, emptySet(), "report")

    @Volatile
    private var constructorRef: Constructor<VehicleOccupancyLinks>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VehicleOccupancyLinks)"

    override fun fromJson(reader: JsonReader): VehicleOccupancyLinks {
        var report: Link? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName does not consume an unmatched name, so the -1 branch must skip both the
            // name and its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    report = nullableLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared. A report given as JSON null also reaches this branch and
        // passes null directly.
        if (mask0 == -2) {
            return VehicleOccupancyLinks(
                report = report
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                VehicleOccupancyLinks::class.java.getDeclaredConstructor(Link::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                report,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: VehicleOccupancyLinks?) {
        // To read or write nullable JSON, wrap this adapter with nullSafe. Whether a null report
        // is written depends on the writer's serializeNulls setting.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("report")
        nullableLinkAdapter.toJson(writer, value.report)
        writer.endObject()
    }
}
