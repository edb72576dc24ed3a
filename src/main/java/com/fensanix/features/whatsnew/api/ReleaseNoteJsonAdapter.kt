/*
 * Converts between a JSON object and ReleaseNote: two nullable strings, two nullable string lists
 * and a non-null int "order". fromJson fills locals key by key, clearing a bit of mask0 for each.
 * It builds the object directly when all five keys appeared, and otherwise through the cached
 * default-argument constructor. toJson always writes the five keys in order.
 */
package com.fensanix.features.whatsnew.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter to convert [ReleaseNote][com.fensanix.features.whatsnew.api.ReleaseNote] and back using Moshi.
 */
internal class ReleaseNoteJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseNote>() {
    public override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ReleaseNote").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
        "platforms", "tags", "order")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
        emptySet(), "platforms")

    /**
     * A non-null Int adapter, so "order" cannot be read as null; fromJson turns a null result into
     * an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

    public override fun fromJson(reader: JsonReader): ReleaseNote {
        var title: String? = null
        var description: String? = null
        var platforms: ArrayList<String>? = null
        var tags: ArrayList<String>? = null
        // Starts at 0 only so the local has a value to pass to the constructor; when the key is
        // missing, bit 4 stays set and the parameter's own default replaces it.
        var order: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    platforms = nullableArrayListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    tags = nullableArrayListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit null fails with a message naming "order"; a missing key does
                    // not.
                    order = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only "title" and "order" leaves mask0 at 0xffffffee, not 0xffffffe0,
        // so description, platforms and tags take constructor defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            ReleaseNote(title, description, platforms, tags, order as Int)
        } else {
            // Int appears twice, first for order and then for the mask; the trailing marker
            // parameter is why newInstance ends with null.
            val localConstructor: Constructor<ReleaseNote> = this.constructorRef ?:
                ReleaseNote::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(title, description, platforms, tags, order, mask0, null)
        }
    }

    /**
     * Null fields are passed to the nullable adapters rather than having their names omitted here;
     * only a null ReleaseNote itself is refused.
     */
    public override fun toJson(writer: JsonWriter, value: ReleaseNote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    /**
     * Shared across calls and threads, and filled on the first decode that misses a key.
     */
    @Volatile
    private var constructorRef: Constructor<ReleaseNote>? = null
}
