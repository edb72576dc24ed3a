/*
 * Converts ForcedUpdateResponse to and from a JSON object keyed `reference` and `update`, where
 * `update` is an array of locations. fromJson and toJson hand off to readResponse and
 * writeResponse, which share an Int adapter and a list adapter built once from the Moshi instance.
 * `reference` is required, while a missing `update` defaults to an empty list. An explicit null
 * for either throws JsonDataException.
 */
package com.bralelio.appupdate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter that reads and writes [ForcedUpdateResponse] as a JSON object
 * with the names `reference` and `update`.
 */
internal class ForcedUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ForcedUpdateResponse>() {

    /**
     * selectName maps `reference` to 0 and `update` to 1, and the when branches depend on this
     * order.
     */
    private val options = JsonReader.Options.of("reference", "update")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "reference")

    /**
     * The parameterized type tells Moshi the element type, so each array entry is read with the
     * adapter the Moshi instance supplies for AppUpdateLocation.
     */
    private val arrayListOfAppUpdateLocationAdapter = moshi.adapter<ArrayList<AppUpdateLocation>>(
        Types.newParameterizedType(ArrayList::class.java, AppUpdateLocation::class.java), emptySet(), "updateLocations"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ForcedUpdateResponse)"

    override fun fromJson(reader: JsonReader): ForcedUpdateResponse? = readResponse(reader)

    override fun toJson(writer: JsonWriter, value: ForcedUpdateResponse?) = writeResponse(writer, value)

    fun readResponse(reader: JsonReader): ForcedUpdateResponse {
        var reference: Int? = null
        var updateLocations: ArrayList<AppUpdateLocation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    reference = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'reference' was null at ${reader.path}")
                1 ->
                    updateLocations = arrayListOfAppUpdateLocationAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'updateLocations' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check runs after the whole object has been read. For example, `{"update":[]}` fails
        // here because no reference was seen.
        if (reference == null) {
            throw JsonDataException("Required property 'reference' missing at ${reader.path}")
        } else {
            // Constructed only to borrow its default list when `update` was absent from the JSON.
            val response = ForcedUpdateResponse(reference)

            return ForcedUpdateResponse(reference = reference, updateLocations = updateLocations ?: response.updateLocations)
        }
    }

    fun writeResponse(writer: JsonWriter, response: ForcedUpdateResponse?) {
        // A null value is rejected, and nullSafe() is the route for writing JSON null.
        response ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reference")
        intAdapter.toJson(writer, response.reference)
        writer.name("update")
        arrayListOfAppUpdateLocationAdapter.toJson(writer, response.updateLocations)
        writer.endObject()
    }
}
