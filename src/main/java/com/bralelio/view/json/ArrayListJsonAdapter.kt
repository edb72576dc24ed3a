/*
 * Moshi adapter and factory for ArrayList-typed values. The factory claims unannotated types whose
 * raw class is ArrayList, gets the element adapter from Moshi and wraps the result with nullSafe.
 * Reading and writing then pass each element to that element adapter inside a JSON array.
 */
package com.bralelio.view.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.ArrayList
import kotlin.jvm.JvmStatic

internal class ArrayListJsonAdapter<T>(
        private val elementAdapter: JsonAdapter<T>
) : JsonAdapter<ArrayList<T>>() {

    override fun fromJson(reader: JsonReader): ArrayList<T>? {
        return readList(reader)
    }

    override fun toJson(writer: JsonWriter, value: ArrayList<T>?) {

        writeList(writer, value)
    }

    fun readList(reader: JsonReader): ArrayList<T> {
        val list = ArrayList<T>()
        reader.beginArray()

        while (reader.hasNext()) {
            // Elements that the element adapter decodes as null are dropped, so [1, null, 2]
            // yields a two-element list.
            elementAdapter.fromJson(reader)?.let { element ->
                list.add(element)
            }
        }

        reader.endArray()

        return list
    }

    fun writeList(writer: JsonWriter, list: ArrayList<T>?) {
        writer.beginArray()

        list!!.forEach { element ->
            elementAdapter.toJson(writer, element)
        }

        writer.endArray()
    }

    companion object {

        val factory: JsonAdapter.Factory = JsonAdapter.Factory { type, annotations, moshi ->
            val rawType = Types.getRawType(type)
            // Returning null tells Moshi that this factory does not handle the type, so other
            // factories can try it.
            if (!annotations.isEmpty() || rawType != ArrayList::class.java) {
                return@Factory null
            }

            // nullSafe handles JSON null and null values itself, so readList and writeList only
            // ever see arrays and non-null lists.
            createArrayListAdapter<Any>(type, moshi).nullSafe()
        }

        @JvmStatic
        fun <T> createArrayListAdapter(type: Type, moshi: Moshi): JsonAdapter<ArrayList<T>> {
            // For ArrayList<String> this resolves String, and the element adapter comes from the
            // same Moshi instance.
            val elementType = Types.collectionElementType(type, ArrayList::class.java)
            val elementAdapter = moshi.adapter<T>(elementType)
            return ArrayListJsonAdapter(elementAdapter)
        }

    }

}
