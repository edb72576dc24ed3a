/*
 * Converts BikeShareApiResponse to and from JSON keyed colors, _embedded and _links. fromJson
 * walks the object once and records in a bit mask which of the three keys appeared. If all three
 * were seen, it builds the object with the plain constructor. Otherwise it uses a cached
 * reflective constructor that lets Kotlin supply defaults for the absent ones. toJson writes all
 * three keys every time.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.features.common.Colours
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BikeShareApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BikeShareApiResponse>() {
    /**
     * The index order here is what selectName returns, and the when branches 0, 1 and 2 depend on
     * it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("colors", "_embedded", "_links")

    private val coloursAdapter: JsonAdapter<Colours> = moshi.adapter(Colours::class.java,
        emptySet(), "colours")

    private val nullableBikeShareApiEmbedsAdapter: JsonAdapter<BikeShareApiEmbeds?> =
        moshi.adapter(BikeShareApiEmbeds::class.java, emptySet(), "embeds")

    private val nullableBikeShareApiLinksAdapter: JsonAdapter<BikeShareApiLinks?> =
        moshi.adapter(BikeShareApiLinks::class.java, emptySet(), "links")

    /**
     * Looked up lazily on the first incomplete payload and then reused; two threads racing only
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BikeShareApiResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BikeShareApiResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BikeShareApiResponse {
        var colours: Colours? = null
        var embeds: BikeShareApiEmbeds? = null
        var links: BikeShareApiLinks? = null
        // Bits 0, 1 and 2 stand for colours, embeds and links, and each is cleared when its key is
        // read; -1 means nothing has been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for colors throws here, while _embedded and _links accept
                    // null.
                    colours = coloursAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colours",
                        "colors", reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    embeds = nullableBikeShareApiEmbedsAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    links = nullableBikeShareApiLinksAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its three low bits cleared is -8, meaning every key was present. If only colors
        // and _links came, mask0 is -6 and bit 1 stays set, so the constructor below substitutes
        // the default embeds.
        if (mask0 == -8) {
            return BikeShareApiResponse(
                colours = colours!!,
                embeds = embeds,
                links = links
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BikeShareApiResponse> = constructorRef ?:
                    BikeShareApiResponse::class.java.getDeclaredConstructor(Colours::class.java,
                        BikeShareApiEmbeds::class.java, BikeShareApiLinks::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
            // The trailing null fills the marker parameter. colours can be null here only while
            // its bit is still set, in which case the default replaces it.
            return localConstructor.newInstance(
                colours,
                embeds,
                links,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BikeShareApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colors")
        coloursAdapter.toJson(writer, value_.colours)
        writer.name("_embedded")
        nullableBikeShareApiEmbedsAdapter.toJson(writer, value_.embeds)
        writer.name("_links")
        nullableBikeShareApiLinksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
