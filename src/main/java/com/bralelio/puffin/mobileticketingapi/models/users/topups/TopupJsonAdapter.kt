/*
 * Converts Topup to and from JSON with Moshi and is the adapter that @JsonClass on Topup points
 * to. fromJson reads each known key of one object into a local and skips unknown keys. It then
 * requires id, title and description and falls back to constructor defaults for price and _links.
 * toJson writes all five keys in a fixed order through the string, int and TopupLinks adapters,
 * each built once from the injected Moshi.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [com.squareup.moshi.JsonAdapter] for [Topup].
 */
class TopupJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Topup>() {
    /**
     * Indices returned by selectName follow this order: 0 id, 1 title, 2 description, 3 price, 4
     * _links.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "price", "_links")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Uses the primitive int type, so the adapter reads numbers as Int. price is kept in a
     * nullable local only to tell an absent key from a present one.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "price")
    private val topupLinksAdapter: JsonAdapter<TopupLinks> = moshi.adapter(TopupLinks::class.java, emptySet(), "links")

    override fun toString(): String = "GeneratedJsonAdapter(Topup)"

    /**
     * A repeated key overwrites the earlier value, and a JSON null for any of the five known keys
     * ends in JsonDataException instead of a default.
     */
    override fun fromJson(reader: JsonReader): Topup {
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var price: Int? = null
        var links: TopupLinks? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // Parse 'id'
                    id = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'id' was null at " + reader.path
                    )
                }
                1 -> {
                    // Parse 'title'
                    title = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'title' was null at " + reader.path
                    )
                }
                2 -> {
                    // Parse 'description'
                    description = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'description' was null at " + reader.path
                    )
                }
                3 -> {
                    // Parse 'price'
                    price = this.intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'price' was null at " + reader.path
                    )
                }
                4 -> {
                    // Parse '_links'
                    links = this.topupLinksAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'links' was null at " + reader.path
                    )
                }
                -1 -> {
                    // Skip unknown name and value.
                    reader.skipName()
                    // Discarding the whole value, not just its first token, keeps the reader
                    // positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        // With {"id":"1","title":"T","description":"D"} the first Topup below takes price 0 and a
        // default TopupLinks() from the constructor, and the second keeps them because price and
        // links stayed null. Adding "price":250 yields price 250. A missing id, title or
        // description throws with the reader path.
        reader.endObject()

        // Check required properties are present.
        var result = Topup(
                id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
                title = title ?: throw JsonDataException("Required property 'title' missing at " + reader.path),
                description = description ?: throw JsonDataException("Required property 'description' missing at " + reader.path)
        )

        // Fall back to the constructor defaults for absent optional properties.
        return Topup(
                result.id,
                result.title,
                result.description,
                price ?: result.price,
                links ?: result.links
        )
    }

    override fun toJson(writer: JsonWriter, value: Topup?) {
        // Null values are refused here; wrap with nullSafe() to write JSON null.
        if (value == null) throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("price")
        this.intAdapter.toJson(writer, value.price)
        writer.name("_links")
        this.topupLinksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
