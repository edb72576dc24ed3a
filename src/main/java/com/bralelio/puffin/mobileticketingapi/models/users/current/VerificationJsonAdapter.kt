/*
 * Converts Verification to and from a JSON object with a string key "title" and a Joda LocalDate
 * key "expires", each handled by the Moshi adapter for its type. fromJson and toJson forward to
 * readVerification and writeVerification, which share the options table and the two adapters.
 * Reading rejects explicit nulls and skips unknown keys. A missing key is filled from a freshly
 * built default Verification: an empty title, or an expiry of the current local date at parsing
 * time. Writing always emits title first, then expires.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.current

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.LocalDate

/**
 * A JSON adapter for verification object
 */
internal class VerificationJsonAdapter(moshi: Moshi) : JsonAdapter<Verification>() {

    /**
     * The order fixes the indices: 0 is "title" and 1 is "expires".
     */
    private val options = JsonReader.Options.of("title", "expires")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    /**
     * Looked up once when this adapter is constructed and reused for every read and write.
     */
    private val localDateAdapter = moshi.adapter<LocalDate>(LocalDate::class.java, emptySet(), "expires")

    override fun toString() = "GeneratedJsonAdapter(Verification)"

    internal fun readVerification(reader: JsonReader): Verification {
        var _title: String? = null
        var _expires: LocalDate? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _title = stringAdapter.fromJson(reader)
                    // {"title": null} throws with the reader path; only an absent title gets the
                    // default.
                    if (_title == null)
                        throw JsonDataException("Non-null value 'title' was null at " + reader.path)
                }
                1 -> {
                    _expires = localDateAdapter.fromJson(reader)
                    // An explicit null expiry is rejected, so it never becomes the current date.
                    if (_expires == null)
                        throw JsonDataException("Non-null value 'expires' was null at " + reader.path)
                }
                -1 -> {
                    reader.skipName()
                    // Consumes the unknown name and its full value, nested content included,
                    // before the loop continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Built on every call to supply defaults. Its expires is LocalDate.now(), so {"title":
        // "X"} yields title X expiring on the day it is parsed.
        val defaultVerification = Verification()

        return Verification(
                title = _title ?: defaultVerification.title,
                expires = _expires ?: defaultVerification.expires
        )
    }

    internal fun writeVerification(writer: JsonWriter, verification: Verification?) {
        if (verification == null)
            // Null is refused; a caller writing nullable values must wrap this adapter with
            // nullSafe.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, verification.title)
        writer.name("expires")
        localDateAdapter.toJson(writer, verification.expires)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Verification? = readVerification(reader)

    override fun toJson(writer: JsonWriter, value: Verification?) {
        writeVerification(writer, value)
    }
}
