/*
 * Reads and writes a JSON object with the keys self, earlier and later as a PlanResponseLinks,
 * handing each value to a Link adapter taken from the Moshi instance. fromJson and toJson only
 * forward to readLinks and writeLinks, so the parsing and writing logic lives in those two, and
 * they can also be called directly. Keys missing from the input take the values of a
 * default-constructed PlanResponseLinks, and unknown keys are skipped.
 */
package com.bralelio.moose.mooseapi.models.journeyplanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.bralelio.android.baseapi.models.Link

class PlanResponseLinksJsonAdapter(moshi: Moshi) : JsonAdapter<PlanResponseLinks>() {
    /**
     * selectName returns a name's index in this list, so 0, 1 and 2 in readLinks mean self,
     * earlier and later; reordering these names breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self", "earlier", "later")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter(Link::class.java, emptySet(), "earlier")

    override fun fromJson(reader: JsonReader): PlanResponseLinks? = readLinks(reader)

    override fun toJson(writer: JsonWriter, value: PlanResponseLinks?): Unit = writeLinks(writer, value)

    override fun toString(): String = "GeneratedJsonAdapter(PlanResponseLinks)"

    fun readLinks(reader: JsonReader): PlanResponseLinks {
        var self: Link? = null
        var earlier: Link? = null
        var later: Link? = null

        var earlierSet = false
        // These flags tell an explicit JSON null apart from an absent key: an earlier or later
        // given as null stays null, while a missing key takes the default value.
        var laterSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for self throws, but a missing self key leaves it null so the
                // default is used below.
                0 -> self = linkAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'self' was null at " + reader.path)
                1 -> {
                    earlier = nullableLinkAdapter.fromJson(reader)
                    earlierSet = true
                }
                2 -> {
                    later = nullableLinkAdapter.fromJson(reader)
                    laterSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val defaultLinks = PlanResponseLinks()
        return PlanResponseLinks(
            self = self ?: defaultLinks.self,
            earlier = if (earlierSet) earlier else defaultLinks.earlier,
            later = if (laterSet) later else defaultLinks.later
        )
    }

    fun writeLinks(writer: JsonWriter, value: PlanResponseLinks?) {
        // Null values are refused here, so callers that need null handling must wrap the adapter
        // with nullSafe.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("self")
        linkAdapter.toJson(writer, value.self)
        writer.name("earlier")
        nullableLinkAdapter.toJson(writer, value.earlier)
        writer.name("later")
        nullableLinkAdapter.toJson(writer, value.later)
        writer.endObject()
    }
}
