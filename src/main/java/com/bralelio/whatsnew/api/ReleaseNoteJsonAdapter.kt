/*
 * Converts ReleaseNote to and from JSON with Moshi. Field values go through adapters taken from
 * the Moshi instance for nullable strings, nullable string lists and int. fromJson and toJson only
 * forward to readReleaseNote and writeReleaseNote. Reading matches keys by their index in options,
 * skips unknown keys, and uses the values of a default-constructed ReleaseNote for absent fields.
 */
package com.bralelio.whatsnew.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReleaseNoteJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseNote>() {
    /**
     * The index of each name in this list is the branch number in readReleaseNote, so the two must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
                "description",
                "platforms",
                "tags",
                "order")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(
                    String::class.java,
                        emptySet(),
                        "title")
        private val nullableArrayListOfStringAdapter:
                JsonAdapter<ArrayList<String>?> =
                moshi.adapter(Types.newParameterizedType(
                        ArrayList::class.java,
                        String::class.java),
                        emptySet(),
                        "platforms")
        private val intAdapter: JsonAdapter<Int> =
                moshi.adapter(Int::class.javaPrimitiveType,
                        emptySet(), "order")

    override fun fromJson(reader: JsonReader): ReleaseNote {
        return readReleaseNote(reader)
    }

    override fun toJson(writer: JsonWriter, value: ReleaseNote?) {
        writeReleaseNote(writer, value)
    }

    /**
     * Consumes exactly one JSON object from reader, from beginObject to endObject. If a key is
     * repeated, the last value read wins.
     */
    fun readReleaseNote(reader: JsonReader): ReleaseNote {
            var title: String? = null
            var description: String? = null
            var platforms: ArrayList<String>? = null
            var tags: ArrayList<String>? = null
            // This is nullable so that a missing 'order' key can be told apart and replaced by the
            // default of 1.
            var order: Int? = null
            reader.beginObject()
            // These flags record whether a key appeared at all, separately from whether its value
            // was null.
            var isset_title: Boolean = false
            var isset_description: Boolean = false
            var isset_platforms: Boolean = false
            var isset_tags: Boolean = false

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        title = nullableStringAdapter.fromJson(reader)
                        isset_title = true
                    }
                    1 -> {
                        description = nullableStringAdapter.fromJson(reader)
                        isset_description = true
                    }
                    2 -> {
                        platforms = nullableArrayListOfStringAdapter.fromJson(
                                reader)
                        isset_platforms = true
                    }
                    3 -> {
                        tags = nullableArrayListOfStringAdapter.fromJson(
                                reader)
                        isset_tags = true
                    }
                    4 -> {
                        val order_ = intAdapter.fromJson(
                                reader)
                        // An explicit JSON null for order is rejected, while a missing key is
                        // allowed. The message includes the reader path.
                        order = order_ ?: throw JsonDataException(
                                "Non-null value 'order' was null at " +
                                    reader.path)
                    }
                }
            }
            reader.endObject()
            // This default instance supplies the fallbacks. For example, {"title":"A"} gives title
            // "A", null for the other nullable fields and order 1.
            val result = ReleaseNote()
        return ReleaseNote(
            if (isset_title) title else result.title,
            if (isset_description) description else result.description,
            if (isset_platforms) platforms else result.platforms,
            if (isset_tags) tags else result.tags,
            order ?: result.order)
    }

    fun writeReleaseNote(writer: JsonWriter, value: ReleaseNote?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are named in the order the constructor takes them, and null field values
        // are passed on to the field adapters as they are.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("platforms")
        nullableArrayListOfStringAdapter.toJson(writer, value.platforms)
        writer.name("tags")
        nullableArrayListOfStringAdapter.toJson(writer, value.tags)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReleaseNote)"
    }
}
