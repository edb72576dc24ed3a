/*
 * Stores a Parcelable in a Wearable DataMap as its marshalled bytes under a key, and rebuilds it
 * from those bytes with a given Creator; both directions borrow a pooled Parcel and recycle it.
 */
package com.bralelio.moose.watchapi.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.wearable.DataMap

object DataMapParcels {

    fun putParcelable(dataMap: DataMap, key: String, parcelable: Parcelable) {
        Parcel.obtain().run {
            parcelable.writeToParcel(this, 0)
            setDataPosition(0)
            dataMap.putByteArray(key, marshall())
            recycle()
        }
    }

    fun <T> getParcelable(dataMap: DataMap, key: String, creator: Parcelable.Creator<T>): T? {
        // A missing key returns null without obtaining a Parcel.
        dataMap.getByteArray(key)?.let {
            Parcel.obtain().run {
                unmarshall(it, 0, it.size)
                // unmarshall leaves the position at the end of the data, so it is rewound before
                // the creator reads.
                setDataPosition(0)
                creator.createFromParcel(this).let { parcelable ->
                    recycle()
                    return parcelable
                }
            }
        }
        return null
    }
}
