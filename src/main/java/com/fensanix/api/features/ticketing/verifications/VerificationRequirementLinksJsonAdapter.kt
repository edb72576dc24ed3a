/*
 * Reads and writes VerificationRequirementLinks JSON through Moshi, using a non-null Link adapter
 * for self and a nullable one for workflow and locations. fromJson records in a bit mask which of
 * the three names appeared. When any is missing, it builds the object through the reflective
 * default-arguments constructor, so the class's declared defaults fill the gaps. toJson always
 * writes all three names.
 */
package com.fensanix.api.features.ticketing.verifications

import com.fensanix.api.features.common.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VerificationRequirementLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerificationRequirementLinks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("self", "workflow", "locations")

  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

  private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(),
      "workflow")

  @Volatile
  private var constructorRef: Constructor<VerificationRequirementLinks>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("VerificationRequirementLinks").append(')') }

  override fun fromJson(reader: JsonReader): VerificationRequirementLinks {
    var self: Link? = null
    var workflow: Link? = null
    var locations: Link? = null
    // Bits 0, 1 and 2 stand for self, workflow and locations. Each starts set, meaning "use the
    // default", and is cleared when that name is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for self throws, while a missing self later falls back to the default
          // Link(""). An explicit null for workflow or locations is kept as null and still clears
          // the bit.
          self = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          workflow = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          locations = nullableLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has the low three bits cleared, meaning all three names were present. Example: an
    // object holding only "self" gives a mask of 0xfffffffe, so the reflective path runs and
    // workflow and locations take their default of null.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return VerificationRequirementLinks(
          self = self!!,
          workflow = workflow,
          locations = locations
      )
    } else {
      var localConstructorRef = constructorRef
      if (localConstructorRef == null) {
        // The parameter list is three Link parameters, the Int mask and Moshi's marker class. It
        // is cached in constructorRef so the reflective lookup normally runs once per adapter.
        @Suppress("UNCHECKED_CAST")
        localConstructorRef = (VerificationRequirementLinks::class.java as
            Class<VerificationRequirementLinks>).getDeclaredConstructor(Link::class.java,
            Link::class.java, Link::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructorRef
      }
      // The last slot corresponds to the marker parameter and stays null; the mask at index 3
      // decides which of the three Link arguments are replaced by defaults.
      val constructorArguments = arrayOfNulls<Any>(5)
      constructorArguments[0] = self
      constructorArguments[1] = workflow
      constructorArguments[2] = locations
      constructorArguments[3] = mask0
      constructorArguments[4] = null
      val localInstance = localConstructorRef!!.newInstance(*constructorArguments)
      return localInstance
    }
  }

  /**
   * A null value throws instead of writing JSON null; callers that need null output wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: VerificationRequirementLinks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.name("workflow")
    nullableLinkAdapter.toJson(writer, value_.workflow)
    writer.name("locations")
    nullableLinkAdapter.toJson(writer, value_.locations)
    writer.endObject()
  }
}
