/*
 * Reads and writes LinesDateLink as JSON and tells apart a key that is absent from one present
 * with a null value. fromJson requires only href. It fills an absent title or description from an
 * instance built with the constructor defaults, so those fields become "" when missing but stay
 * null when sent as null. toJson writes all four keys in a fixed order.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.LocalDate

class LinesDateLinkJsonAdapter(moshi: Moshi) : JsonAdapter<LinesDateLink>() {

    private val options = JsonReader.Options.of("href", "title", "description", "date")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "href")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val nullableLocalDateAdapter = moshi.adapter<LocalDate>(LocalDate::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader) = with(reader) {
        var href: String? = null
        var title: String? = null
        var description: String? = null
        var date: LocalDate? = null

        // These flags let an explicit "title": null survive, because without them a null title
        // could not be told apart from a missing one.
        var titleDefined = false
        var descriptionDefined = false

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> href = stringAdapter.fromJson(this)
                        ?: throw JsonDataException("Non-null value 'href' was null at ${reader.path}")
                1 -> {
                    title = nullableStringAdapter.fromJson(this)
                    titleDefined = true
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(this)
                    descriptionDefined = true
                }
                3 -> date = nullableLocalDateAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // This check comes after endObject, so a missing href fails only once the whole object has
        // been read. An explicit null href has already failed inside the loop.
        href ?: throw JsonDataException("Required property 'href' missing at ${reader.path}")

        // Instance built with the constructor defaults, used for the properties absent from the JSON
        val link = LinesDateLink(href = href, date = date)
        // Example: {"href":"a","title":null} gives a null title and a description of "", while
        // {"href":"a"} gives "" for both. date has no constructor default, so date ?: link.date
        // yields the same value either way.
        LinesDateLink(href,
                if (titleDefined) title else link.title,
                if (descriptionDefined) description else link.description,
                date ?: link.date)
    }

    override fun toJson(writer: JsonWriter, link: LinesDateLink?): Unit = with(writer) {
        if (link == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("href")
        stringAdapter.toJson(this, link.href)

        name("title")
        nullableStringAdapter.toJson(this, link.title)

        name("description")
        nullableStringAdapter.toJson(this, link.description)

        name("date")
        nullableLocalDateAdapter.toJson(this, link.date)

        endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LinesDateLink)"
}
