/*
 * Stores a nullable Joda DateTime in a Parcel as its epoch milliseconds, writing 0 for null and
 * reading 0 back as null.
 */
package com.fensanix.api.serialiser

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.joda.time.DateTime

object DateTimeParceler: Parceler<DateTime?> {
    override fun create(parcel: Parcel): DateTime? {
        val value = parcel.readLong()
        return if (value != 0L) DateTime(value) else null
    }

    override fun DateTime?.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this?.millis ?: 0)
    }

}
