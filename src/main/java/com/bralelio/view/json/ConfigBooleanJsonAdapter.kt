/*
 * Turns a config flag into a Boolean: a bare JSON boolean is read directly, while an object yields
 * its "android" entry and skips all the others.
 */
package com.bralelio.view.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads a config flag given either plainly (`true`) or per platform (`{"android": true}`, the form
 * of the bundled config.json that the program shares), as ConfigStringJsonAdapter does for strings.
 * Written plainly.
 */
class ConfigBooleanJsonAdapter : JsonAdapter<Boolean>() {

    override fun fromJson(reader: JsonReader): Boolean {
        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) return reader.nextBoolean()
        // Stays false when the object has no "android" key; if the key repeats, the last value
        // wins.
        var value = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(JsonReader.Options.of("android"))) {
                0 -> value = reader.nextBoolean()
                else -> {
                    // selectName returned -1 without consuming the name, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value: Boolean?) {
        writer.value(value)
    }
}
