/*
 * Holds one release note that Moshi reads from JSON and that Android passes between components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: title, description, platforms, tags, order. Each list is preceded by a presence flag.
 */
package com.bralelio.whatsnew.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReleaseNote(
    @field:Json(name = "title")
    val title: String? = null,

    @field:Json(name = "description")
    val description: String? = null,

    @field:Json(name = "platforms")
    val platforms: ArrayList<String>? = null,

    @field:Json(name = "tags")
    val tags: ArrayList<String>? = null,

    @field:Json(name = "order")
    val order: Int = 1

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel format, so changing it without changing
     * createFromParcel in the same way would assign values to the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeNullableStringList(platforms)
        writeNullableStringList(tags)
        writeInt(order)
    }

    /**
     * A null list is written as a single 0, and a present list as 1, its size, then each string,
     * so ["a","b"] becomes 1, 2, "a", "b".
     */
    private fun Parcel.writeNullableStringList(strings: List<String>?) {
        if (strings != null) {
            writeInt(1)
            writeInt(strings.size)
            strings.forEach { writeString(it) }
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReleaseNote> = object : Parcelable.Creator<ReleaseNote> {
            override fun createFromParcel(source: Parcel): ReleaseNote = with(source) {
                ReleaseNote(
                    readString(),
                    readString(),
                    readNullableStringList(),
                    readNullableStringList(),
                    readInt()
                )
            }

            // Reverses writeNullableStringList: a 0 flag gives null, and otherwise the size counts
            // down to zero, reading one string per step.
            private fun Parcel.readNullableStringList(): ArrayList<String>? =
                if (readInt() != 0) {
                    var size: Int = readInt()
                    ArrayList<String>(size).apply {
                        while (size-- != 0) add(readString())
                    }
                } else {
                    null
                }

            override fun newArray(size: Int): Array<ReleaseNote?> = arrayOfNulls(size)
        }
    }
}
