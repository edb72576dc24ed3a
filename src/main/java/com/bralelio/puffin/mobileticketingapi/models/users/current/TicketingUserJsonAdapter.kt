/*
 * Converts TicketingUser to and from JSON, where the only recognised key is "_links" and its value
 * goes through the Moshi adapter for TicketingUserLinks. fromJson and toJson forward to readUser
 * and writeUser. An explicit null "_links" raises JsonDataException. An absent one takes the
 * default TicketingUser's links, which is a TicketingUserLinks with both links null. Unknown keys
 * are skipped.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.current

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for the TicketingUser object
 */
internal class TicketingUserJsonAdapter(moshi: Moshi) : JsonAdapter<TicketingUser>() {

    /**
     * The JSON key "_links" feeds the Kotlin property links, and selectName returns 0 for it.
     */
    private val options = JsonReader.Options.of("_links")
    private val ticketingUserLinksAdapter = moshi.adapter<TicketingUserLinks>(TicketingUserLinks::class.java, emptySet(), "links")

    override fun toString() = "GeneratedJsonAdapter(TicketingUser)"

    internal fun readUser(reader: JsonReader): TicketingUser {
        var _links: TicketingUserLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _links = ticketingUserLinksAdapter.fromJson(reader)
                    // Only a null value fails: {"_links": null} throws with the reader path, while
                    // {} falls through to the default links.
                    if (_links == null) {
                        throw JsonDataException("Non-null value 'links' was null at " + reader.path)
                    }
                }
                -1 -> {
                    // Unrecognised keys are consumed together with their values so that parsing
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Constructed only to supply the default links value.
        val defaultUser = TicketingUser()

        return TicketingUser(
                links = _links ?: defaultUser.links
        )
    }

    internal fun writeUser(writer: JsonWriter, user: TicketingUser?) {
        // Null is refused; a nullable write needs this adapter wrapped with nullSafe.
        if (user == null)
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Uses the same name the reader matches, so output from writeUser reads back through
        // readUser.
        writer.name("_links")
        ticketingUserLinksAdapter.toJson(writer, user.links)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TicketingUser? = readUser(reader)

    override fun toJson(writer: JsonWriter, value: TicketingUser?) {
        writeUser(writer, value)
    }
}
