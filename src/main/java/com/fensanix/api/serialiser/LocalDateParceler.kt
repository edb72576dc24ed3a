/*
 * Stores a nullable Joda LocalDate in a Parcel as the millis of its start of day in the default
 * zone, with 0 meaning null, and turns those millis back into the date.
 */
package com.fensanix.api.serialiser

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.joda.time.LocalDate

internal object LocalDateParceler: Parceler<LocalDate?> {
    override fun create(parcel: Parcel): LocalDate? {
        val value = parcel.readLong()
        return if (value != 0L) LocalDate(value) else null
    }

    override fun LocalDate?.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this?.toDateTimeAtStartOfDay()?.millis ?: 0)
    }
}
