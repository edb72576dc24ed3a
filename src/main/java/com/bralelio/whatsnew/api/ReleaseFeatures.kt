/*
 * Groups the notes of one release into six optional lists and makes them parcelable. writeToParcel
 * and ReleaseFeaturesCreator.createFromParcel handle the lists in the fixed order moose, user,
 * puffin, events, watch, additional. Each list is stored as a presence int, then a size, then each
 * ReleaseNote through its own writeToParcel. Both sides must keep this order and layout, or every
 * later value in the parcel is misread. PassengerRelease embeds this layout inline in its own
 * parcel.
 */
package com.bralelio.whatsnew.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReleaseFeatures(
        @field:Json(name = "moose")
        val moose: ArrayList<ReleaseNote>? = null,
        @field:Json(name = "user")
        val user: ArrayList<ReleaseNote>? = null,
        @field:Json(name = "puffin")
        val puffin: ArrayList<ReleaseNote>? = null,
        @field:Json(name = "events")
        val events: ArrayList<ReleaseNote>? = null,
        @field:Json(name = "watch")
        val watch: ArrayList<ReleaseNote>? = null,
        @field:Json(name = "additional")
        var additional: ArrayList<ReleaseNote>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes a single 0, and a non-null list writes 1, its size, then its notes.
        // For example, an empty list writes 1,0 and comes back empty rather than null, while a
        // list of two notes writes 1,2 followed by both notes.
        if (moose != null) {
            dest.writeInt(1)
            dest.writeInt(moose.size)
            for (releaseNote in moose) {
                releaseNote.writeToParcel(dest, 0)
            }
        } else dest.writeInt(0)
        if (user != null) {
            dest.writeInt(1)
            dest.writeInt(user.size)
            for (releaseNote in user) {
                releaseNote.writeToParcel(dest, 0)
            }
        } else dest.writeInt(0)
        if (puffin != null) {
            dest.writeInt(1)
            dest.writeInt(puffin.size)
            for (releaseNote in puffin) {
                releaseNote.writeToParcel(dest, 0)
            }
        } else dest.writeInt(0)
        if (events != null) {
            dest.writeInt(1)
            dest.writeInt(events.size)
            for (releaseNote in events) {
                releaseNote.writeToParcel(dest, 0)
            }
        } else dest.writeInt(0)
        if (watch != null) {
            dest.writeInt(1)
            dest.writeInt(watch.size)
            for (releaseNote in watch) {
                releaseNote.writeToParcel(dest, 0)
            }
        } else dest.writeInt(0)
        // additional is a var, so it is copied to a local to allow the smart cast to non-null
        // before the loop.
        val additional = this.additional
        if (additional != null) {
            dest.writeInt(1)
            dest.writeInt(additional.size)
            for (releaseNote in additional) {
                releaseNote.writeToParcel(dest, 0)
            }
        } else dest.writeInt(0)
    }

    class ReleaseFeaturesCreator : Parcelable.Creator<ReleaseFeatures> {
        override fun createFromParcel(source: Parcel): ReleaseFeatures {
            // Each block consumes exactly what the matching writer block produced: a presence int,
            // then a size, then that many ReleaseNote records read through ReleaseNote.CREATOR.
            val moose: ArrayList<ReleaseNote>? = if (source.readInt() != 0) {
                val arrSize = source.readInt()
                // The size read from the parcel sets only the initial capacity, and the loop then
                // adds the notes one by one.
                val arr = ArrayList<ReleaseNote>(arrSize)
                for (i in 0 until arrSize) {
                    arr.add(ReleaseNote.CREATOR.createFromParcel(source))
                }
                arr
            } else null
            val user: ArrayList<ReleaseNote>? = if (source.readInt() != 0) {
                val arrSize = source.readInt()
                val arr = ArrayList<ReleaseNote>(arrSize)
                for (i in 0 until arrSize) {
                    arr.add(ReleaseNote.CREATOR.createFromParcel(source))
                }
                arr
            } else null
            val puffin: ArrayList<ReleaseNote>? = if (source.readInt() != 0) {
                val arrSize = source.readInt()
                val arr = ArrayList<ReleaseNote>(arrSize)
                for (i in 0 until arrSize) {
                    arr.add(ReleaseNote.CREATOR.createFromParcel(source))
                }
                arr
            } else null
            val events: ArrayList<ReleaseNote>? = if (source.readInt() != 0) {
                val arrSize = source.readInt()
                val arr = ArrayList<ReleaseNote>(arrSize)
                for (i in 0 until arrSize) {
                    arr.add(ReleaseNote.CREATOR.createFromParcel(source))
                }
                arr
            } else null
            val watch: ArrayList<ReleaseNote>? = if (source.readInt() != 0) {
                val arrSize = source.readInt()
                val arr = ArrayList<ReleaseNote>(arrSize)
                for (i in 0 until arrSize) {
                    arr.add(ReleaseNote.CREATOR.createFromParcel(source))
                }
                arr
            } else null
            val additional: ArrayList<ReleaseNote>? = if (source.readInt() != 0) {
                val arrSize = source.readInt()
                val arr = ArrayList<ReleaseNote>(arrSize)
                for (i in 0 until arrSize) {
                    arr.add(ReleaseNote.CREATOR.createFromParcel(source))
                }
                arr
            } else null
            // These arguments are positional, so their order must match the constructor
            // parameters.
            return ReleaseFeatures(moose, user, puffin, events, watch, additional)
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ReleaseFeatures?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReleaseFeatures> = ReleaseFeaturesCreator()
    }
}
