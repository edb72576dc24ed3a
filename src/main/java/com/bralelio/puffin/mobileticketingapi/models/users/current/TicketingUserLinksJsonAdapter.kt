/*
 * Converts TicketingUserLinks to and from a JSON object with two optional keys, "image:current"
 * and "verifications", both read and written by one shared Link adapter. Unlike the other adapters
 * here, it accepts a null value for either key. Each key has a Set flag: a key that appeared, even
 * as null, is taken as parsed, while a missing key falls back to the default instance's value.
 * Both defaults are null, so {} and explicit nulls give the same result. Unknown keys are skipped,
 * and writing always names both keys.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.current

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

/**
 * A JSON adapter for the ticketing user links
 */
internal class TicketingUserLinksJsonAdapter(moshi: Moshi) : JsonAdapter<TicketingUserLinks>() {

    /**
     * selectName returns 0 for "image:current", 1 for "verifications" and -1 otherwise, and this
     * order must match the when branches in readLinks.
     */
    private val options = JsonReader.Options.of("image:current", "verifications")
    /**
     * One adapter serves both keys because both properties are of type Link.
     */
    private val nullableLinkAdapter = moshi.adapter<Link>(Link::class.java, emptySet(), "currentImage")

    override fun toString() = "GeneratedJsonAdapter(TicketingUserLinks)"

    internal fun readLinks(reader: JsonReader): TicketingUserLinks {
        var _currentImage: Link? = null
        // Records whether the key was seen, separately from its value, because null is a valid
        // parsed value here.
        var _currentImageSet = false
        var _verificationLink: Link? = null
        var _verificationLinkSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check, so {"image:current": null} leaves the value null and
                    // marks the key as set.
                    _currentImage = nullableLinkAdapter.fromJson(reader)
                    _currentImageSet = true
                }
                1 -> {
                    _verificationLink = nullableLinkAdapter.fromJson(reader)
                    _verificationLinkSet = true
                }
                -1 -> {
                    // Skips an unknown name and its entire value, keeping the reader aligned with
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val defaultLinks = TicketingUserLinks()

        // For {"verifications": {...}} only the second flag is true, so currentImage takes the
        // default value, null.
        return TicketingUserLinks(
                currentImage = if (_currentImageSet) _currentImage else defaultLinks.currentImage,
                verificationsLink = if (_verificationLinkSet) _verificationLink else defaultLinks.verificationsLink
        )
    }

    internal fun writeLinks(writer: JsonWriter, links: TicketingUserLinks?) {
        // Null is refused; wrap with nullSafe to write a null TicketingUserLinks.
        if (links == null)
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Both names are written for every instance, and each value, null or not, is passed to the
        // shared Link adapter.
        writer.name("image:current")
        nullableLinkAdapter.toJson(writer, links.currentImage)
        writer.name("verifications")
        nullableLinkAdapter.toJson(writer, links.verificationsLink)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TicketingUserLinks? = readLinks(reader)

    override fun toJson(writer: JsonWriter, value: TicketingUserLinks?) {
        writeLinks(writer, value)
    }
}
