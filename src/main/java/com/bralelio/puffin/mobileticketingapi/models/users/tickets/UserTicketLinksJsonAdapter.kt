/*
 * Converts UserTicketLinks to and from a JSON object with three Link values ("activate",
 * "image:verified", "convertToVoucher") and one list of VerificationRequirement
 * ("verification:requirement"). fromJson reads each key once, matches it against the options table
 * by index, and passes the value to the Link adapter or the list adapter. Keys it does not know
 * are skipped. Any of the four keys that is absent takes its value from a UserTicketLinks built
 * with no arguments. toJson writes all four keys in a fixed order using the same two adapters.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bralelio.android.baseapi.models.Link
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement

class UserTicketLinksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTicketLinks>() {
  /**
   * Each name's position here is the branch number in fromJson's when, so reordering these names
   * means renumbering the branches. Names must match the JSON keys exactly, colons included.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activate",
      "verification:requirement", "image:verified", "convertToVoucher")

  /**
   * This single Link adapter serves all three link properties. The last argument only names a
   * property for Moshi's messages.
   */
  private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(),
      "activateLink")

  private val arrayListOfVerificationRequirementAdapter:
      JsonAdapter<ArrayList<VerificationRequirement>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      VerificationRequirement::class.java), emptySet(), "verificationRequirements")

  override fun toString(): String = "GeneratedJsonAdapter(UserTicketLinks)"

  override fun fromJson(reader: JsonReader): UserTicketLinks {
    // Each local stays null until its key is read. An explicit JSON null throws rather than
    // assigning, so a null here after the loop can only mean the key was absent.
    var activateLink: Link? = null
    var verificationRequirements: ArrayList<VerificationRequirement>? = null
    var imageLink: Link? = null
    var convertToVoucherLink: Link? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key whose value is null fails at once with the reader's current path, for
        // example {"activate": null}.
        0 -> activateLink = linkAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'activateLink' was null at ${reader.path}")
        1 -> verificationRequirements = arrayListOfVerificationRequirementAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'verificationRequirements' was null at ${reader.path}")
        2 -> imageLink = linkAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'imageLink' was null at ${reader.path}")
        3 -> convertToVoucherLink = linkAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'convertToVoucherLink' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value has to be consumed as well. Otherwise the next selectName would try
          // to read that value as a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This default instance supplies the fallback for every key the object lacked. For example,
    // {"activate": {...}} keeps the other three properties at their constructor defaults.
    val result = UserTicketLinks()
    return UserTicketLinks(activateLink ?: result.activateLink, verificationRequirements ?:
        result.verificationRequirements, imageLink ?: result.imageLink, convertToVoucherLink ?:
        result.convertToVoucherLink)
  }

  override fun toJson(writer: JsonWriter, value: UserTicketLinks?) {
    if (value == null) {
      // A null value is never written as JSON null here. Callers that need that must wrap this
      // adapter with nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, so the output reads back through
    // fromJson.
    writer.beginObject()
    writer.name("activate")
    linkAdapter.toJson(writer, value.activateLink)
    writer.name("verification:requirement")
    arrayListOfVerificationRequirementAdapter.toJson(writer, value.verificationRequirements)
    writer.name("image:verified")
    linkAdapter.toJson(writer, value.imageLink)
    writer.name("convertToVoucher")
    linkAdapter.toJson(writer, value.convertToVoucherLink)
    writer.endObject()
  }
}
