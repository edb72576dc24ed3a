/*
 * Converts UserTicketLinks to and from a JSON object with the keys "activate",
 * "verification:requirement", "image:verified" and "convertToVoucher". Reading matches each name
 * against a fixed option table, hands the value to a Link or ArrayList adapter, and clears one bit
 * in a mask for each key seen. When all four keys were seen it calls the primary constructor.
 * Otherwise it reflectively calls the defaults constructor and passes the mask, so unset
 * parameters get the constructor's defaults. Writing always emits all four keys in the same order.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see UserTicketLinks
 */
@Suppress("unused")
class UserTicketLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTicketLinks>() {

  /**
   * The order matters: selectName returns the matched key's position (0 to 3), and the branches in
   * fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activate", "verification:requirement",
      "image:verified", "convertToVoucher")

  /**
   * A single Link adapter is shared by the three Link-typed properties.
   */
  private val linkAdapter = moshi.adapter<Link>(Link::class.java, setOf(), "activateLink")

  private val arrayListOfVerificationRequirementAdapter =
      moshi.adapter<ArrayList<VerificationRequirement>>(Types.newParameterizedType(
          ArrayList::class.java, VerificationRequirement::class.java), setOf(), "verificationRequirements")

  /**
   * Caches the reflective constructor lookup. If two first calls run at once, each may look it up,
   * and both store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<UserTicketLinks>? = null

  override fun toString(): String = StringBuilder(37)
      .append("GeneratedJsonAdapter(").append("UserTicketLinks").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): UserTicketLinks? {
    var activateLink: Link? = null
    var verificationRequirements: ArrayList<VerificationRequirement>? = null
    var imageLink: Link? = null
    var convertToVoucherLink: Link? = null
    // Starts with all bits set. Bits 0 to 3 are cleared as each key is read, so reading all four
    // keys gives -1 and not 0xF, which is -16.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for any name not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // activateLink
          activateLink = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activateLink",
              "activate", reader)
          // An explicit JSON null throws rather than falling back to a default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // verificationRequirements
          verificationRequirements = arrayListOfVerificationRequirementAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("verificationRequirements", "verification:requirement",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // imageLink
          imageLink = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageLink",
              "image:verified", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // convertToVoucherLink
          convertToVoucherLink = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "convertToVoucherLink", "convertToVoucher", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only "activate" and "image:verified" are present, the mask becomes 0xFFFFFFFA,
    // which is -6. Bits 1 and 3 stay set, so the else branch runs with those two parameters
    // defaulted.
    @Suppress("IMPLICIT_CAST_TO_ANY", "NAME_SHADOWING") return if (mask0 == -16) {
      UserTicketLinks(
          activateLink = activateLink!!,
          verificationRequirements = verificationRequirements!!,
          imageLink = imageLink!!,
          convertToVoucherLink = convertToVoucherLink!!
      )
    } else {
      // The parameter types are the four properties, then the Int mask, then the marker type.
      val localConstructorRef = this.constructorRef ?:
          UserTicketLinks::class.java.getDeclaredConstructor(Link::class.java,
              ArrayList::class.java, Link::class.java, Link::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
          }
      // The trailing null fills the marker parameter.
      localConstructorRef.newInstance(
          activateLink,
          verificationRequirements,
          imageLink,
          convertToVoucherLink,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserTicketLinks?) {
    // A null value is rejected here, so nullable values need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activate")
    linkAdapter.toJson(writer, value_.activateLink)
    writer.name("verification:requirement")
    arrayListOfVerificationRequirementAdapter.toJson(writer, value_.verificationRequirements)
    writer.name("image:verified")
    linkAdapter.toJson(writer, value_.imageLink)
    writer.name("convertToVoucher")
    linkAdapter.toJson(writer, value_.convertToVoucherLink)
    writer.endObject()
  }
}
