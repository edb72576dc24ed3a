package app.parcel

import android.os.Parcel

// Writes values of T to a Parcel and reads them back.
interface ParcelCodec<T> {
    /**
     * Flags are the Parcelable write flags, passed through unchanged.
     */
    fun writeToParcel(value: T, parcel: Parcel, flags: Int)
    fun readFromParcel(parcel: Parcel): T
}
