/*
 * Reads and writes InflatedAttractionIcon as a JSON object with a required url string and a styles
 * list of WhatsOnImage. fromJson matches each name against a fixed option list and collects the
 * values. It also keeps a bit mask of which defaultable constructor parameters were absent. toJson
 * always writes both fields in a fixed order. A missing styles key is handled by a constructor
 * found through reflection, which fills in the default and is looked up once and then cached.
 */
package com.fensanix.api.features.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class InflatedAttractionIconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InflatedAttractionIcon>() {

    /**
     * The indexes here must match the when branches in fromJson, where url is 0 and styles is 1,
     * so reordering these strings would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "styles")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "url")

    private val arrayListOfWhatsOnImageAdapter: JsonAdapter<ArrayList<WhatsOnImage>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WhatsOnImage::class.java),
        emptySet(), "styles")

    @Volatile
    private var constructorRef: Constructor<InflatedAttractionIcon>? = null

    override fun fromJson(reader: JsonReader): InflatedAttractionIcon {
        var url: String? = null
        var stylesList: ArrayList<WhatsOnImage>? = null
        // With all bits set, every defaultable parameter still needs its default; bit 1 (value 2)
        // stands for styles.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                }
                1 -> {
                    stylesList = arrayListOfWhatsOnImageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("styles", "styles", reader)
                    // Clearing bit 1 turns -1 into -3, which marks styles as supplied.
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -3) {
            // Every defaulted property was present, so the primary constructor can be used directly.
            return InflatedAttractionIcon(url ?: throw Util.missingProperty("url", "url", reader),
                stylesList as ArrayList<WhatsOnImage>)
        }
        // This is reached when styles was absent: for example, {"url":"a"} leaves mask at -1. The
        // extra int and the marker argument then make the constructor use the default for styles,
        // while a missing url still throws.
        val localConstructor: Constructor<InflatedAttractionIcon> = this.constructorRef
            ?: InflatedAttractionIcon::class.java.getDeclaredConstructor(String::class.java,
                ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(url ?: throw Util.missingProperty("url", "url",
            reader), stylesList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: InflatedAttractionIcon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("styles")
        arrayListOfWhatsOnImageAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("InflatedAttractionIcon").append(')')
    }
}
