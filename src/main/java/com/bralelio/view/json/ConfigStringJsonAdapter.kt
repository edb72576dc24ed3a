/*
 * Moshi adapter for ConfigString that reads either a bare JSON string or an object whose android
 * key holds the string, and always writes the object form. For example, "abc" is read into android
 * = abc and written back as {"android":"abc"}.
 */
package com.bralelio.view.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.bralelio.config.ConfigString

class ConfigStringJsonAdapter : JsonAdapter<ConfigString>() {

    override fun fromJson(reader: JsonReader): ConfigString? {
        return readConfigString(reader)
    }

    override fun toJson(writer: JsonWriter, value: ConfigString?) {
        writeConfigString(writer, value)
    }

    fun readConfigString(reader: JsonReader): ConfigString {
        // Starts from an empty value, which is returned unchanged when the reader has no further
        // value.
        val configString = ConfigString("")

        if (reader.hasNext()) {
            when {
                reader.peek() == JsonReader.Token.STRING -> configString.android = reader.nextString()
                reader.peek() == JsonReader.Token.BEGIN_OBJECT -> {
                    reader.beginObject()

                    while (reader.hasNext()) {
                        // selectName returns 0 for the android key and -1 for any other name.
                        // Unknown names and their values are skipped, so the object is fully
                        // consumed before endObject.
                        val selection = reader.selectName(JsonReader.Options.of("android"))
                        when (selection) {
                            0 -> configString.android = reader.nextString()
                            -1 -> {
                                reader.skipName()
                                reader.skipValue()
                            }
                        }
                    }

                    reader.endObject()
                }
            }
        }

        return configString
    }

    fun writeConfigString(writer: JsonWriter, value: ConfigString?) {
        writer.beginObject()
        writer.name("android")
        // A null value still writes an object, with an empty android string.
        writer.value(value?.android ?: "")
        writer.endObject()
    }

}
