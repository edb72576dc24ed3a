/*
 * Converts VehicleEmbeds to and from a JSON object with the keys line, operator, brand, meta,
 * occupancy and livery, handing each value to an adapter obtained from the supplied Moshi. Reading
 * fills six locals while a bitmask records which keys appeared. It then builds the object through
 * the plain constructor, or, when keys were missing, through a reflected defaults constructor
 * cached in constructorRef. Writing emits the same six names in a fixed order.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LineBrand
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VehicleEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleEmbeds>() {
    /**
     * The order of these keys fixes the indices 0 to 5 that selectName returns in fromJson, so
     * reordering them would send values to the wrong fields.
     */
    private val options = JsonReader.Options.of("line", "operator", "brand", "meta", "occupancy", "livery")
    private val nullableLineAdapter = moshi.adapter<Line?>(Line::class.java, emptySet(), "line")
    private val nullableOperatorAdapter = moshi.adapter<Operator?>(Operator::class.java, emptySet(), "operator")
    private val nullableLineBrandAdapter = moshi.adapter<LineBrand?>(LineBrand::class.java, emptySet(), "brand")
    private val mapOfStringNullableAnyAdapter = moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Object::class.java), emptySet(), "meta")
    private val nullableVehicleOccupancyAdapter = moshi.adapter<VehicleOccupancy?>(VehicleOccupancy::class.java, emptySet(), "occupancy")
    private val nullableVehicleLiveryAdapter = moshi.adapter<VehicleLivery?>(VehicleLivery::class.java, emptySet(), "livery")

    override fun toString(): String {
        return "GeneratedJsonAdapter(VehicleEmbeds)"
    }

    override fun fromJson(reader: JsonReader): VehicleEmbeds {
        var line: Line? = null
        var operator: Operator? = null
        var brand: LineBrand? = null
        var meta: Map<String, Any?>? = null
        var occupancy: VehicleOccupancy? = null
        var livery: VehicleLivery? = null

        // Every bit starts set and each key read clears its own bit, so any of the low six bits
        // still set marks a field absent from the input.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    line = nullableLineAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    operator = nullableOperatorAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    brand = nullableLineBrandAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // An explicit JSON null for meta fails here, while an absent meta key leaves
                    // bit 8 set so the constructor default applies.
                    meta = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    occupancy = nullableVehicleOccupancyAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    livery = nullableVehicleLiveryAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    // Names not in options give -1, so unknown keys and their values are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 means bits 0 to 5 were all cleared, so every key was present and meta is
        // non-null.
        if (mask == 0xFFFFFFC0.toInt()) {
            @Suppress("UNUSED_VARIABLE")
            val objectConstructor = VehicleEmbeds.CREATOR

            return VehicleEmbeds(
                    line = line, operator = operator, brand = brand, meta = meta as Map<String, Any?>, occupancy = occupancy, livery = livery)
        } else {
            // Kotlin's defaults constructor takes the arguments plus the mask, where a set bit
            // makes that parameter use its default. For input with only line and meta, the mask is
            // 0xFFFFFFF6, so operator, brand, occupancy and livery get their defaults.
            val localConstructor: Constructor<VehicleEmbeds> = this.constructorRef ?:
            VehicleEmbeds::class.java.getDeclaredConstructor(Line::class.java, Operator::class.java, LineBrand::class.java, Map::class.java, VehicleOccupancy::class.java, VehicleLivery::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(line, operator, brand, meta, occupancy, livery, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleEmbeds?) {
        if (value_ == null) {
            // Callers needing null support wrap this adapter with nullSafe, which deals with null
            // before this method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line")
        nullableLineAdapter.toJson(writer, value_.line)
        writer.name("operator")
        nullableOperatorAdapter.toJson(writer, value_.operator)
        writer.name("brand")
        nullableLineBrandAdapter.toJson(writer, value_.brand)
        writer.name("meta")
        mapOfStringNullableAnyAdapter.toJson(writer, value_.meta)
        writer.name("occupancy")
        nullableVehicleOccupancyAdapter.toJson(writer, value_.occupancy)
        writer.name("livery")
        nullableVehicleLiveryAdapter.toJson(writer, value_.livery)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two threads racing
     * only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleEmbeds>? = null
}
