/*
 * Converts NotificationDevice to and from a JSON object with the keys categories, token, channel,
 * platform and locale. fromJson reads the object once. It stores each recognised field and clears
 * a bit in a defaults mask as token, channel, platform or locale is read. If all four were read it
 * calls the normal constructor; otherwise it calls the synthetic defaults constructor, found by
 * reflection and cached. toJson writes all five keys in a fixed order.
 */
package com.fensanix.api.features.user.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationDevice>() {
    /**
     * Positions in this list must match the when branches in fromJson, because selectName returns
     * the index of the matched key and -1 for unknown keys; reordering the list would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "categories",
            "token",
            "channel",
            "platform",
            "locale",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "categories",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "token",
        )

    /**
     * Channel, platform and locale share this one String adapter; it returns null for a JSON null,
     * which fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "channel",
        )

    /**
     * Holds the reflective defaults constructor after its first lookup; it is volatile so a value
     * written by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationDevice>? = null

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(").append("NotificationDevice").append(')') }

    override fun fromJson(reader: JsonReader): NotificationDevice? {
        var categories: List<String>? = null
        var token: String? = null
        var channel: String? = null
        var platform: String? = null
        var locale: String? = null
        // Every bit starts set, which means "use the default". Bits 0x2, 0x4, 0x8 and 0x10 stand
        // for token, channel, platform and locale and are cleared as each is read; categories has
        // no default, so no branch clears a bit for it.
        var args0BitMask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    categories =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categories", "categories", reader)
                1 -> {
                    // JSON null is accepted here, so a token given as null still clears its bit
                    // and is passed on as null rather than replaced by the default.
                    token = nullableStringAdapter.fromJson(reader)
                    // Unset the bit from the bit mask
                    args0BitMask = args0BitMask and 0x2.inv()
                }
                2 -> {
                    channel = stringAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel", reader)
                    }
                    // Unset the bit from the bit mask
                    args0BitMask = args0BitMask and 0x4.inv()
                }
                3 -> {
                    platform = stringAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                    // Unset the bit from the bit mask
                    args0BitMask = args0BitMask and 0x8.inv()
                }
                4 -> {
                    locale = stringAdapter.fromJson(reader)
                    if (locale == null) {
                        throw Util.unexpectedNull("locale", "locale", reader)
                    }
                    // Unset the bit from the bit mask
                    args0BitMask = args0BitMask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE1 is -1 with exactly the four default bits cleared. For example, an object
        // holding only categories and channel leaves the mask at 0xFFFFFFFB, so the else branch
        // runs and token, platform and locale take their defaults.
        if (args0BitMask == 0xFFFFFFE1.toInt()) {
            // All parameters with defaults are present.
            if (categories == null) {
                throw Util.missingProperty("categories", "categories", reader)
            }
            // Arguments in order: categories, token, channel, platform, locale
            return NotificationDevice(
                categories,
                token,
                channel!!,
                platform!!,
                locale!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?:
                    NotificationDevice::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // This check runs after the constructor lookup, so an object without categories still
            // caches the constructor before failing with missingProperty.
            if (categories == null) {
                throw Util.missingProperty("categories", "categories", reader)
            }
            // Nulls passed for absent channel, platform or locale are ignored, because their mask
            // bits remain set and tell the synthetic constructor to use the declared defaults.
            return localConstructor.newInstance(
                categories,
                token,
                channel, // Caution: this parameter is not nullable
                platform, // Caution: this parameter is not nullable
                locale, // Caution: this parameter is not nullable
                args0BitMask, // The defaults bit mask
                // DefaultConstructorMarker
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NotificationDevice?,
    ) {
        // Null values are refused here; callers that need null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("categories")
        listOfStringAdapter.toJson(writer, value_.categories)
        writer.name("token")
        // Whether a null token appears in the output depends on the JsonWriter's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.endObject()
    }
}
