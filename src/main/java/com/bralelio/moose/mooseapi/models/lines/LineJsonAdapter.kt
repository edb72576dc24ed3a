/*
 * Converts Line to and from a JSON object, reading eight keys through String, Colours, LineEmbeds
 * and LineLinks adapters that are taken from the Moshi instance. readLine starts each field at its
 * Line() default and flags it when its key is read. Unknown keys are skipped. An explicit null for
 * any known key stops the whole parse with JsonDataException. writeLine emits all eight keys under
 * the same names that readLine accepts.
 */
package com.bralelio.moose.mooseapi.models.lines

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Colours

// Fields missing from the JSON fall back to the defaults of Line()
class LineJsonAdapter(moshi: Moshi): JsonAdapter<Line>() {
    override fun fromJson(reader: JsonReader): Line? {
        return readLine(reader)
    }

    override fun toJson(writer: JsonWriter, value: Line?) {
        writeLine(writer, value)
    }

    fun readLine(reader: JsonReader): Line {
        // Indices 0 to 7 match the when branches below, so "_embedded" gives the embeds, "_links"
        // gives the links and "colors" gives lineColours.
        val options = JsonReader.Options.of("id", "name", "title", "description", "colors", "_embedded", "_links", "href")

        // Each default builds a fresh Line(), which needs every Line constructor parameter to have
        // a default value.
        var id = Line().lineId
        var completedId = false

        var name = Line().lineName
        var completedName = false

        var title = Line().lineTitle
        var completedTitle = false

        var description = Line().lineDescription
        var completedDescription = false

        var lineColours = Line().lineColours
        var completedColours = false

        var lineEmbeds = Line().lineEmbeds
        var completedEmbeds = false

        var lineLinks = Line().lineLinks
        var completedLinks = false

        var href = Line().lineHref
        var completedHref = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    // A present but null value fails at once, with the reader's path in the
                    // message, such as "$.id" for {"id":null}, and does not fall back to the
                    // default.
                    id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                    completedId = true
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                    completedName = true
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                    completedTitle = true
                }

                3 -> {
                    description = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'description' was null at ${reader.path}")
                    completedDescription = true
                }

                4 -> {
                    lineColours = coloursAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'colors' was null at ${reader.path}")
                    completedColours = true
                }

                5 -> {
                    // Nested objects go through the adapter Moshi resolves for LineEmbeds, so
                    // their missing keys are handled by that adapter.
                    lineEmbeds = lineEmbedsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'embeds' was null at ${reader.path}")
                    completedEmbeds = true
                }

                6 -> {
                    lineLinks = lineLinksAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'links' was null at ${reader.path}")
                    completedLinks = true
                }

                7 -> {
                    href = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value '_href' was null at ${reader.path}")
                    completedHref = true
                }

                else -> {
                    // The unknown name was not consumed by selectName, so it is skipped first and
                    // its value after it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A variable that was never read still holds its Line() default, so {"id":"A"} yields id
        // "A" and every other field from Line().
        return Line(
            when(completedId) {
                true -> id
                false -> Line().lineId
            },
            when(completedName) {
                true -> name
                false -> Line().lineName
            },
            when(completedTitle) {
                true -> title
                false -> Line().lineTitle
            },
            when(completedDescription) {
                true -> description
                false -> Line().lineDescription
            },
            when(completedColours) {
                true -> lineColours
                false -> Line().lineColours
            },
            when(completedEmbeds) {
                true -> lineEmbeds
                false -> Line().lineEmbeds
            },
            when(completedLinks) {
                true -> lineLinks
                false -> Line().lineLinks
            },
            when(completedHref) {
                true -> href
                false -> Line().lineHref
            },
        )
    }

    fun writeLine(writer: JsonWriter, value: Line?) {
        if (value == null) {
            // Null cannot be written as an object here, so a nullable Line needs this adapter
            // wrapped before use.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // The output order is id, name, title, description, colors, _embedded, _links, href, and
        // readLine accepts these keys in any order.
        writer.name("id")
        stringAdapter.toJson(writer, value.lineId)

        writer.name("name")
        stringAdapter.toJson(writer, value.lineName)

        writer.name("title")
        stringAdapter.toJson(writer, value.lineTitle)

        writer.name("description")
        stringAdapter.toJson(writer, value.lineDescription)

        writer.name("colors")
        coloursAdapter.toJson(writer, value.lineColours)

        writer.name("_embedded")
        lineEmbedsAdapter.toJson(writer, value.lineEmbeds)

        writer.name("_links")
        lineLinksAdapter.toJson(writer, value.lineLinks)

        writer.name("href")
        stringAdapter.toJson(writer, value.lineHref)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Line)"
    }

    /**
     * One nullable String adapter serves id, name, title, description and href, and readLine
     * rejects each null it returns.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "id")
    private val coloursAdapter: JsonAdapter<Colours?> = moshi.adapter(Colours::class.java, setOf(), "colors")
    private val lineEmbedsAdapter: JsonAdapter<LineEmbeds?> = moshi.adapter(LineEmbeds::class.java, setOf(), "embeds")
    private val lineLinksAdapter: JsonAdapter<LineLinks?> = moshi.adapter(LineLinks::class.java, setOf(), "links")
}
