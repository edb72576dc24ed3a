/*
 * Converts between JSON objects and TopupEmbeds by mapping the keys "passenger:class",
 * "activate:schedule", "coverage" and "operator" to its properties, handing each value to an
 * adapter obtained from the supplied Moshi. fromJson accepts keys in any order and skips unknown
 * ones. It rejects an explicit null for every key except "activate:schedule" and tracks in a
 * bitmask which keys appeared. If all four appeared it calls the primary constructor; otherwise it
 * calls Kotlin's synthetic defaults constructor, cached in constructorRef, so absent properties
 * get their declared defaults.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [TopupEmbeds]. Used at runtime for marshalling.
 */
class TopupEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<TopupEmbeds>() {
    /**
     * Set on the first fromJson that lacks a key. It is volatile so other threads see the lookup,
     * and concurrent first uses at worst repeat it.
     */
    @Volatile
    private var constructorRef: Constructor<TopupEmbeds>? = null

    private val options: JsonReader.Options =
            JsonReader.Options.of("passenger:class", "activate:schedule", "coverage", "operator")

    /**
     * Built with Types.newParameterizedType so the PassengerClass element type survives, which the
     * erased ArrayList class alone would lose.
     */
    private val arrayListOfPassengerClassAdapter =
            moshi.adapter<ArrayList<PassengerClass>>(
                Types.newParameterizedType(ArrayList::class.java, PassengerClass::class.java),
                emptySet(),
                "classes"
            )

    private val nullableActivationScheduleAdapter: JsonAdapter<ActivationSchedule?> =
        moshi.adapter(ActivationSchedule::class.java, emptySet(), "schedule")

    private val coverageAdapter: JsonAdapter<Coverage> = moshi.adapter(Coverage::class.java, emptySet(), "coverage")

    private val operatorAdapter: JsonAdapter<Operator> = moshi.adapter(Operator::class.java, emptySet(), "operator")

    override fun fromJson(reader: JsonReader): TopupEmbeds {
        var classes: ArrayList<PassengerClass>? = null
        var schedule: ActivationSchedule? = null
        var coverage: Coverage? = null
        var operator: Operator? = null
        // Starts with all bits set; bits 0 to 3 stand for classes, schedule, coverage and operator
        // and are cleared as each key is read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    classes = arrayListOfPassengerClassAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                    // An explicit JSON null fails here with Moshi's unexpected-null exception
                    // naming the property and key, instead of leaving null in a non-null property.
                    if (classes == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("classes",
                            "passenger:class", reader)
                    }
                }
                1 -> {
                    // There is no null check because schedule is nullable, so "activate:schedule":
                    // null is accepted and still clears bit 1.
                    schedule = nullableActivationScheduleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    coverage = coverageAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                    if (coverage == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("coverage",
                            "coverage", reader)
                    }
                }
                3 -> {
                    operator = operatorAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                    if (operator == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("operator_",
                            "operator", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Equal only when all four low bits were cleared. Example: an object with only "coverage"
        // leaves 0xfffffffb, so the defaults constructor sees bits 0, 1 and 3 set and uses an
        // empty list, null and Operator() instead.
        return if (mask == 0xfffffff0.toInt()) {
            TopupEmbeds(classes!!, schedule, coverage!!, operator!!)
        } else {
            // Cached synthetic defaults constructor
            val constructorToUse: Constructor<TopupEmbeds> = this.constructorRef
                ?: TopupEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java,
                    ActivationSchedule::class.java,
                    Coverage::class.java,
                    Operator::class.java,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorToUse.newInstance(classes, schedule, coverage, operator, mask, null)
        }
    }

    /**
     * A null value throws rather than producing JSON null; nullSafe() catches nulls before this
     * point.
     */
    override fun toJson(writer: JsonWriter?, value: TopupEmbeds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer!!.beginObject()
        writer.name("passenger:class")
        arrayListOfPassengerClassAdapter.toJson(writer, value.classes)
        writer.name("activate:schedule")
        nullableActivationScheduleAdapter.toJson(writer, value.schedule)
        writer.name("coverage")
        coverageAdapter.toJson(writer, value.coverage)
        writer.name("operator")
        operatorAdapter.toJson(writer, value.operator)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(33)
            .append("GeneratedJsonAdapter(").append("TopupEmbeds").append(")")
            .toString()
}
