/*
 * Converts TopupLinks to and from JSON with Moshi, and hands the list itself to an adapter for
 * ArrayList<VerificationRequirement> that Moshi builds once in the constructor. Reading walks the
 * object's names, keeps only "verification:requirement" and skips the rest. Writing always emits
 * that one key.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement

internal class TopupLinksJsonAdapter(moshi: Moshi) : JsonAdapter<TopupLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verification:requirement")

  private val arrayListOfVerificationRequirementAdapter: JsonAdapter<java.util.ArrayList<VerificationRequirement>?> = moshi.adapter(Types.newParameterizedType(java.util.ArrayList::class.java, VerificationRequirement::class.java), emptySet<Annotation>(), "verificationRequirements")

  override fun fromJson(reader: JsonReader) = reader.readTopupLinks()

  override fun toJson(writer: JsonWriter, value: TopupLinks?) = writer.writeTopupLinks(value)

  fun JsonReader.readTopupLinks(): TopupLinks {
    var _verificationRequirements: ArrayList<VerificationRequirement>? = null
    beginObject()
    while (hasNext()) {
      when (this.selectName(options)) {
        // selectName returns the key's index in options, so 0 is the only known key and -1 is any
        // other. An explicit JSON null here is rejected, not defaulted.
        0 -> _verificationRequirements = arrayListOfVerificationRequirementAdapter.fromJson(this) ?: throw JsonDataException("Non-null value 'verificationRequirements' was null at ${path}")
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // A key absent from the input leaves the variable null, so the empty list from the default
    // constructor is used instead. For example, {} reads as a TopupLinks with no requirements.
    val defaultValue = TopupLinks()
    val result = TopupLinks(
            _verificationRequirements ?: defaultValue.verificationRequirements
    )
    return result
  }

  fun JsonWriter.writeTopupLinks(value: TopupLinks?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("verification:requirement")
    arrayListOfVerificationRequirementAdapter.toJson(this, value.verificationRequirements)
    endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"TopupLinks"})"
}
