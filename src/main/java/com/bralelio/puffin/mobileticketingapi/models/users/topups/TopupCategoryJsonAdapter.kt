/*
 * Converts TopupCategory to and from JSON objects with Moshi and is the adapter that the
 * @JsonClass annotation points Moshi to. readTopupCategory walks the object once, collecting each
 * known key into a local, then builds the result. It fails on missing required strings and falls
 * back to constructor defaults for colors and _links. writeTopupCategory always emits all five
 * keys and hands nested values to the Colours and TopupCategoryLinks adapters obtained from the
 * same Moshi instance.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Colours

/**
 * [com.squareup.moshi.JsonAdapter] for [TopupCategory].
 */
class TopupCategoryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TopupCategory>() {

    /**
     * Key order here fixes the indices matched in readTopupCategory: 0 href, 1 title, 2
     * description, 3 colors, 4 _links.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("href", "title", "description", "colors", "_links")
    /**
     * Shared by href, title and description.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "href")
    private val coloursAdapter: JsonAdapter<Colours> =
            moshi.adapter(Colours::class.java, emptySet(), "colors")
    private val topupCategoryLinksAdapter: JsonAdapter<TopupCategoryLinks> =
            moshi.adapter(TopupCategoryLinks::class.java, emptySet(), "links")

    override fun fromJson(reader: JsonReader): TopupCategory {
        return readTopupCategory(reader)
    }

    override fun toJson(writer: JsonWriter, value: TopupCategory?) {
        return writeTopupCategory(writer, value)
    }

    override fun toString(): String = "GeneratedJsonAdapter(TopupCategory)"

    /**
     * A key seen twice keeps its last value, since each branch simply reassigns its local.
     */
    fun readTopupCategory(reader: JsonReader): TopupCategory {
        var href: String? = null
        var title: String? = null
        var description: String? = null
        var colours: Colours? = null
        var links: TopupCategoryLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Parse 'href'
                    href = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'href' was null at " + reader.path
                    )
                }
                1 -> {
                    // Parse 'title'
                    title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'title' was null at " + reader.path
                    )
                }
                2 -> {
                    // Parse 'description'
                    description = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'description' was null at " + reader.path
                    )
                }
                // An explicit null for colors or _links is rejected here rather than replaced by
                // the default; only an absent key gets the default.
                3 -> {
                    // Parse 'colors'
                    colours = coloursAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'colors' was null at " + reader.path
                    )
                }

                4 -> {
                    // Parse '_links'
                    links = topupCategoryLinksAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'links' was null at " + reader.path
                    )
                }
                -1 -> {
                    // Skip unknown name and value.
                    reader.skipName()
                    // skipName above drops the unknown key and skipValue drops its whole value,
                    // nested objects included, so the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // The first object below is built from the required fields only, so Kotlin fills in the
        // default colors and links; the second copies those defaults wherever a key was absent.
        // For example {"href":"h","title":"t","description":"d"} gives Colours() and
        // TopupCategoryLinks(), while leaving out title throws with the reader path.
        reader.endObject()

        // Check required properties are present.
        var result = TopupCategory(
                href ?: throw JsonDataException("Required property 'href' missing at " + reader.path),
                title ?: throw JsonDataException("Required property 'title' missing at " + reader.path),
                description ?: throw JsonDataException("Required property 'description' missing at " + reader.path)
        )

        // Fall back to the constructor defaults for absent optional properties.
        return TopupCategory(
                result.href,
                result.title,
                result.description,
                colours ?: result.colors,
                links ?: result.links
        )
    }

    fun writeTopupCategory(writer: JsonWriter, value: TopupCategory?) {
        // Writing a null category is refused here; nullSafe() gives an adapter that writes JSON
        // null instead.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("colors")
        coloursAdapter.toJson(writer, value.colors)
        writer.name("_links")
        topupCategoryLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
