/*
 * Moshi adapter that reads a JSON array into an ArrayList and writes one back, passing each
 * element to an adapter resolved for the list's element type. The companion FACTORY handles only
 * unannotated ArrayList types. It builds the adapter through newArrayListAdapter and wraps it
 * null-safe, so a JSON null maps to a null list.
 */
package com.fensanix.api.serialiser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class ArrayListJsonAdapter<T>(var elementAdapter: JsonAdapter<T>) : JsonAdapter<ArrayList<T>>() {

    override fun fromJson(reader: JsonReader): ArrayList<T> {
        val result = ArrayList<T>()
        reader.beginArray()
        while (reader.hasNext()) {
            // Elements that the element adapter returns as null are dropped, so [1, null, 2] reads
            // as a list of two.
            val element = elementAdapter.fromJson(reader)
            if (element != null) {
                result.add(element)
            }
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: ArrayList<T>?) {
        writer.beginArray()
        for (element in value!!) {
            elementAdapter.toJson(writer, element)
        }
        writer.endArray()
    }


    companion object {
        val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            val rawType = Types.getRawType(type)
            // Returning null lets Moshi try the next factory for annotated or other types.
            if (annotations.isNotEmpty() || rawType != ArrayList::class.java) null else {
                newArrayListAdapter<Any>(type, moshi).nullSafe()
            }
        }

        @JvmStatic
        fun <T> newArrayListAdapter(
            type: Type,
            moshi: Moshi
        ): JsonAdapter<ArrayList<T>> {
            val elementType: Type = Types.collectionElementType(type, ArrayList::class.java)
            val elementAdapter: JsonAdapter<T> = moshi.adapter(elementType)

            return ArrayListJsonAdapter(elementAdapter)
        }
    }
}
