/*
 * Converts NotificationsApiEmbeds to and from a JSON object whose only recognised key is
 * notification_category, which holds a list of NotificationCategory. fromJson reads that key if it
 * is present, skips any other key and records presence in a one-bit defaults mask. When the key
 * was read it calls the constructor directly; otherwise it calls the synthetic defaults
 * constructor, cached in constructorRef, so categories falls back to its declared empty list.
 * toJson always writes the key.
 */
package com.fensanix.api.features.user.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationsApiEmbedsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationsApiEmbeds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notification_category")

    private val listOfNotificationCategoryAdapter: JsonAdapter<List<NotificationCategory>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NotificationCategory::class.java,
            ),
            emptySet(),
            "categories",
        )

    @Volatile
    private var constructorRef: Constructor<NotificationsApiEmbeds>? = null

    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("NotificationsApiEmbeds").append(')') }

    override fun fromJson(reader: JsonReader): NotificationsApiEmbeds? {
        // Error messages name the property categories and the JSON key notification_category, even
        // though this local is called cats.
        var cats: List<NotificationCategory>? = null
        // Bit 0x1 stands for categories and stays set when the key is absent; for example, with {}
        // the mask remains -1 and the defaults branch runs.
        var args0BitMask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cats =
                        listOfNotificationCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categories", "notification_category", reader)
                    // Unset the bit from the bit mask
                    args0BitMask = args0BitMask and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFE is -1 with only bit 0x1 cleared, so this branch runs only after the key was
        // read, which also means cats is not null.
        if (args0BitMask == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are present.
            // Arguments in order: categories
            return NotificationsApiEmbeds(
                cats!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?:
                    NotificationsApiEmbeds::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // cats is null here, but its set bit makes the synthetic constructor use the default
            // empty list instead.
            return localConstructor.newInstance(
                cats,
                args0BitMask, // The defaults bit mask
                // DefaultConstructorMarker
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NotificationsApiEmbeds?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("notification_category")
        listOfNotificationCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
