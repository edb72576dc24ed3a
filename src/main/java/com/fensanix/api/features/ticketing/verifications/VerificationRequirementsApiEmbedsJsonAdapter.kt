/*
 * Converts VerificationRequirementsApiEmbeds to and from a JSON object whose only known key is
 * "verification:requirement". fromJson matches names against options, hands the list to a nested
 * ArrayList adapter and skips any other key. mask0 records whether the defaulted requirements
 * parameter was read. If it was read, the plain constructor is called. If not, Kotlin's
 * default-argument constructor is found by reflection, cached in constructorRef and called so the
 * empty-list default applies.
 */
package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerificationRequirementsApiEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationRequirementsApiEmbeds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verification:requirement")
    private val arrayListOfVerificationRequirementAdapter: JsonAdapter<ArrayList<VerificationRequirement>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, VerificationRequirement::class.java),
        emptySet(), "requirements")

    override fun toString(): String = "GeneratedJsonAdapter(VerificationRequirementsApiEmbeds)"

    override fun fromJson(reader: JsonReader): VerificationRequirementsApiEmbeds {
        var requirements: ArrayList<VerificationRequirement>? = null
        // All bits start set, and each set bit means "use the default"; clearing bit 0 marks
        // requirements as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here throws instead of falling back to the empty
                    // default.
                    requirements = arrayListOfVerificationRequirementAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("requirements", "verification:requirement", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 1.inv() is -2, the value mask0 takes once bit 0 is cleared. For example,
        // {"verification:requirement":[]} gives -2 and the direct constructor, while {} leaves -1
        // and takes the reflective path with the default list.
        return if (mask0 == 1.inv()) {
            @Suppress("UNCHECKED_CAST")
            VerificationRequirementsApiEmbeds(
                requirements = requirements as ArrayList<VerificationRequirement>
            )
        } else {
            // The parameters are the list, the int mask and the default-constructor marker, which
            // is the shape of Kotlin's synthetic default-argument constructor. The lookup runs
            // when nothing is cached yet, and its result is reused afterwards.
            val localConstructor: Constructor<VerificationRequirementsApiEmbeds> =
                this.constructorRef ?: VerificationRequirementsApiEmbeds::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                requirements,
                mask0,
                null
            )
        }
    }

    /**
     * The key is always written, even for an empty list.
     */
    override fun toJson(writer: JsonWriter, value_: VerificationRequirementsApiEmbeds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verification:requirement")
        arrayListOfVerificationRequirementAdapter.toJson(writer, value_.requirements)
        writer.endObject()
    }

    /**
     * Volatile, so that a constructor cached by one thread is visible to other threads using the
     * same adapter.
     */
    @Volatile
    private var constructorRef: Constructor<VerificationRequirementsApiEmbeds>? = null
}
