/*
 * Reads and writes LineBrandLinks as a JSON object whose only known key is logo, passing the Link
 * value to an adapter taken from the Moshi instance, while other keys are skipped.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

class LineBrandLinksJsonAdapter(moshi: Moshi) : JsonAdapter<LineBrandLinks>() {
    private val options = JsonReader.Options.of("logo")

    private val nullableLinkAdapter = moshi.adapter<Link?>(Link::class.java, kotlin.collections.emptySet(), "logo")

    override fun toString(): String = "GeneratedJsonAdapter(LineBrandLinks)"

    override fun fromJson(reader: JsonReader): LineBrandLinks {
        var logo: Link? = null
        // Presence is tracked apart from the value because an explicit null logo and an absent
        // logo both leave logo null.
        var logoSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    logo = nullableLinkAdapter.fromJson(reader)
                    logoSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent logo takes the constructor default, which is null, so both cases give a null
        // logo.
        return LineBrandLinks(
                if (logoSet) logo else LineBrandLinks().logo,
        )
    }

    override fun toJson(writer: JsonWriter, value: LineBrandLinks?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The logo key is always written, as null when there is no logo.
        writer.name("logo")
        nullableLinkAdapter.toJson(writer, value.logo)
        writer.endObject()
    }
}
