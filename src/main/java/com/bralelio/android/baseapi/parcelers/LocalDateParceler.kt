/*
 * Parcels a nullable LocalDate as the millis of its start of day in the default zone, with 0
 * meaning null. create maps those millis back to a date in the default zone.
 */
package com.bralelio.android.baseapi.parcelers

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.joda.time.LocalDate

object LocalDateParceler : Parceler<LocalDate?> {

    override fun LocalDate?.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this?.toDateTimeAtStartOfDay()?.millis ?: 0)
    }

    override fun create(parcel: Parcel): LocalDate? {
        val time = parcel.readLong()
        return if (time == 0L) null else LocalDate(time)
    }
}
