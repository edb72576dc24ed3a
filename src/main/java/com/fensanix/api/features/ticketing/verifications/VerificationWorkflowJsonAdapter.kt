package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Converts VerificationWorkflow to and from a JSON object with the keys "workflow", "proofs" and
 * "steps". fromJson matches names against options, passes each value to a String or ArrayList
 * adapter, skips unknown keys and throws on explicit nulls. "workflow" has no default, so leaving
 * it out throws missingProperty. "proofs" and "steps" have defaults, and mask0 tracks whether each
 * was read. When both were read the plain constructor is used. Otherwise the cached
 * default-argument constructor is called by reflection, so that Kotlin fills in empty lists for
 * the missing ones.
 */
class VerificationWorkflowJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationWorkflow>() {
    private val options: JsonReader.Options = JsonReader.Options.of("workflow", "proofs", "steps")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "workflow")
    private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
        emptySet(), "proofs")
    private val arrayListOfWorkflowStepAdapter: JsonAdapter<ArrayList<WorkflowStep>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WorkflowStep::class.java),
        emptySet(), "steps")

    override fun toString(): String = "GeneratedJsonAdapter(VerificationWorkflow)"

    override fun fromJson(reader: JsonReader): VerificationWorkflow {
        var workflow: String? = null
        var proofs: ArrayList<String>? = null
        var steps: ArrayList<WorkflowStep>? = null
        // Bit value 2 tracks proofs and bit value 4 tracks steps; workflow has no bit because it
        // has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Leaves mask0 untouched; whether workflow is present is checked only after the
                // loop.
                0 -> workflow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "workflow", "workflow", reader)
                1 -> {
                    proofs = arrayListOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("proofs", "proofs", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    steps = arrayListOfWorkflowStepAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("steps", "steps", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 6.inv() is -7, which is -1 with bits 2 and 4 both cleared. For example, JSON holding
        // only workflow and steps leaves -5, so the reflective branch runs and proofs gets an
        // empty list.
        return if (mask0 == 6.inv()) {
            @Suppress("UNCHECKED_CAST")
            VerificationWorkflow(
                workflow = workflow ?: throw Util.missingProperty("workflow", "workflow", reader),
                proofs = proofs as ArrayList<String>,
                steps = steps as ArrayList<WorkflowStep>
            )
        } else {
            // The parameters are String, ArrayList, ArrayList, the int mask and the marker,
            // matching Kotlin's default-argument constructor for three parameters.
            val localConstructor: Constructor<VerificationWorkflow> =
                this.constructorRef ?: VerificationWorkflow::class.java.getDeclaredConstructor(String::class.java, ArrayList::class.java,
                    ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // A null proofs or steps may be passed here only when its mask bit is still set, and a
            // set bit makes the constructor use the default instead.
            localConstructor.newInstance(
                workflow ?: throw Util.missingProperty("workflow", "workflow", reader),
                proofs,
                steps,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes all three keys, in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: VerificationWorkflow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workflow")
        stringAdapter.toJson(writer, value_.workflow)
        writer.name("proofs")
        arrayListOfStringAdapter.toJson(writer, value_.proofs)
        writer.name("steps")
        arrayListOfWorkflowStepAdapter.toJson(writer, value_.steps)
        writer.endObject()
    }

    /**
     * Volatile, so that a constructor cached on one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<VerificationWorkflow>? = null
}
