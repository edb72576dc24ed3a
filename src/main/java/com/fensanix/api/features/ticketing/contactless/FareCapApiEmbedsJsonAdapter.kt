/*
 * Converts a fare-cap response's embeds object to and from FareCapApiEmbeds. fromJson reads only
 * cap_progress and skips other keys. A one-bit mask then chooses between the plain constructor and
 * a cached reflective constructor that fills in the default list.
 */
package com.fensanix.api.features.ticketing.contactless

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FareCapApiEmbedsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FareCapApiEmbeds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cap_progress")

    /**
     * Built once per adapter for List<FareCap>, and hands each element to the adapter that Moshi
     * resolves for FareCap.
     */
    private val listOfFareCapAdapter: JsonAdapter<List<FareCap>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FareCap::class.java),
            emptySet(), "progress")

    @Volatile
    private var constructorRef: Constructor<FareCapApiEmbeds>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FareCapApiEmbeds").append(')') }

    override fun fromJson(reader: JsonReader): FareCapApiEmbeds {
        var `progress`: List<FareCap>? = null
        // Bit 0 is cleared once cap_progress is read, while an explicit null for that key throws
        // instead.
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    `progress` = listOfFareCapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "cap_progress", reader)
                    localMask = localMask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the key was present. If it was absent, localMask stays -1 with bit 0
        // still set, so the reflective constructor substitutes the default empty list.
        if (localMask == 0xfffffffe.toInt()) {
            return FareCapApiEmbeds(
                `progress` as List<FareCap>
            )
        } else {
            // Looked up once and cached in constructorRef, with the trailing Int and marker
            // parameters carrying the mask.
            val localConstructor: Constructor<FareCapApiEmbeds> = this.constructorRef ?:
                    FareCapApiEmbeds::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            return localConstructor.newInstance(
                `progress`,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FareCapApiEmbeds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cap_progress")
        listOfFareCapAdapter.toJson(writer, value.progress)
        writer.endObject()
    }
}
