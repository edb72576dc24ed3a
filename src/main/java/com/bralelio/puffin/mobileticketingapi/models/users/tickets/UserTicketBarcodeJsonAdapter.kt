/*
 * Converts a JSON object to a UserTicketBarcode and back with Moshi. fromJson and toJson only
 * delegate to readBarcode and writeBarcode. Those two share three delegate adapters, which are
 * built once from the Moshi instance in the constructor. Reading takes the object's names in
 * whatever order they arrive and fills one nullable local per property, then checks the required
 * ones after the object is closed. Writing emits all seven names in a fixed order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.tickets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime

/**
 * Generated JsonAdapter to be used with Moshi.
 */
class UserTicketBarcodeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTicketBarcode>() {
  /**
   * The position of each name here is the index selectName returns, so this list must stay in step
   * with the numbered branches of the when in readBarcode. Adding or reordering a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "userId", "ticketId",
      "validFrom", "payload", "signature", "keys")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  /**
   * This adapter is looked up from the Moshi instance at construction, so that instance must be
   * able to supply a DateTime adapter or creating this adapter fails.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "validFrom")

  private val keysAdapter: JsonAdapter<ArrayList<UserTicketBarcodeKey>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      UserTicketBarcodeKey::class.java), emptySet(), "keys")

  public override fun fromJson(reader: JsonReader): UserTicketBarcode? {
    return readBarcode(reader)
  }

  public override fun toJson(writer: JsonWriter, value: UserTicketBarcode?) {
    writeBarcode(writer, value)
  }

  /**
   * Each property must be either absent or non-null. An explicit JSON null fails at once with the
   * reader's path. A missing provider, userId, ticketId, payload or signature fails only after
   * endObject. validFrom and keys may be missing.
   */
  fun readBarcode(reader: JsonReader): UserTicketBarcode {
    var provider: String? = null
    var userId: String? = null
    var ticketId: String? = null
    var validFrom: DateTime? = null
    var payload: String? = null
    var signature: String? = null
    var keys: ArrayList<UserTicketBarcodeKey>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for names not in options, and both those names and their whole values
      // are skipped, so extra fields are ignored. If a known name appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> provider = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'provider' was null at ${reader.path}")
        1 -> userId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userId' was null at ${reader.path}")
        2 -> ticketId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'ticketId' was null at ${reader.path}")
        3 -> validFrom = dateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'validFrom' was null at ${reader.path}")
        4 -> payload = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'payload' was null at ${reader.path}")
        5 -> signature = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'signature' was null at ${reader.path}")
        6 -> keys = keysAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'keys' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (provider == null) {
      throw JsonDataException("Required property 'provider' missing at ${reader.path}")
    }
    if (userId == null) {
      throw JsonDataException("Required property 'userId' missing at ${reader.path}")
    }
    if (ticketId == null) {
      throw JsonDataException("Required property 'ticketId' missing at ${reader.path}")
    }
    if (payload == null) {
      throw JsonDataException("Required property 'payload' missing at ${reader.path}")
    }
    if (signature == null) {
      throw JsonDataException("Required property 'signature' missing at ${reader.path}")
    }
    // Built with the constructor defaults to supply values for absent optional properties.
    val defaults = UserTicketBarcode(
        provider = provider,
        userId = userId,
        ticketId = ticketId,
        payload = payload,
        signature = signature
    )
    // The defaults instance above is a full extra construction, so any work done by
    // UserTicketBarcode's constructor runs twice for each barcode read.
    return UserTicketBarcode(
        provider = provider,
        userId = userId,
        ticketId = ticketId,
        validFrom = validFrom ?: defaults.validFrom,
        payload = payload,
        signature = signature,
        keys = keys ?: defaults.keys
    )
  }

  /**
   * Unlike reading, a null value is rejected here with NullPointerException; wrapping this adapter
   * with nullSafe() writes JSON null instead. validFrom and keys are always written, even though
   * reading treats them as optional.
   */
  fun writeBarcode(writer: JsonWriter, barcode: UserTicketBarcode?) {
    if (barcode == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, barcode.provider)
    writer.name("userId")
    stringAdapter.toJson(writer, barcode.userId)
    writer.name("ticketId")
    stringAdapter.toJson(writer, barcode.ticketId)
    writer.name("validFrom")
    dateTimeAdapter.toJson(writer, barcode.validFrom)
    writer.name("payload")
    stringAdapter.toJson(writer, barcode.payload)
    writer.name("signature")
    stringAdapter.toJson(writer, barcode.signature)
    writer.name("keys")
    keysAdapter.toJson(writer, barcode.keys)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserTicketBarcode").append(')') }
}
