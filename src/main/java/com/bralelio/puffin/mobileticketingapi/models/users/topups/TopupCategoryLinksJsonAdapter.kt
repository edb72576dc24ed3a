/*
 * Reads and writes the _links object of a top-up category with Moshi, keeping only the logo key
 * and skipping any others.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

/**
 * [com.squareup.moshi.JsonAdapter] for [TopupCategoryLinks].
 */
class TopupCategoryLinksJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TopupCategoryLinks>() {

    private val options: JsonReader.Options = JsonReader.Options.of("logo")
    /**
     * Unlike TopupCategoryJsonAdapter, this adapter does not reject a null result, so "logo": null
     * is accepted.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
            moshi.adapter(Link::class.java, emptySet(), "logo")

    override fun toString(): String = "GeneratedJsonAdapter(TopupCategoryLinks)"

    override fun fromJson(reader: JsonReader): TopupCategoryLinks {
        var logo: Link? = null
        // Tracks whether the key appeared at all, so an explicit null can be told apart from an
        // absent key; since the default is also null, both end as a null logo.
        var logoSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Parse 'logo'
                    logo = nullableLinkAdapter.fromJson(reader)
                    logoSet = true

                }
                -1 -> {
                    // Skip unknown name and value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Apply defaults.
        var result = TopupCategoryLinks()
        return TopupCategoryLinks(
                logo = if (logoSet) logo else result.logo
        )
    }

    override fun toJson(writer: JsonWriter, value: TopupCategoryLinks?) {
        // Rejects a null object; the logo key itself is always written.
        if (value == null) throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("logo")
        nullableLinkAdapter.toJson(writer, value.logo)
        writer.endObject()
    }
}
