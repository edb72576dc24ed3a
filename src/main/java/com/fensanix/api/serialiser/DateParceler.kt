/*
 * Stores a nullable Date in a Parcel as epoch milliseconds, with 0 standing for null, so reading 0
 * gives back null.
 */
package com.fensanix.api.serialiser

import android.os.Parcel
import java.util.Date
import kotlinx.parcelize.Parceler

object DateParceler: Parceler<Date?> {
    override fun create(parcel: Parcel): Date? {
        val value = parcel.readLong()
        return if (value != 0L) Date(value) else null
    }

    override fun Date?.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this?.time ?: 0L)
    }
}
