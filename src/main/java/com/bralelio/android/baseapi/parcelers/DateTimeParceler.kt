/*
 * Parcels a nullable Joda DateTime as epoch milliseconds, with 0 meaning null. Only the instant
 * survives, and create rebuilds it in the default time zone.
 */
package com.bralelio.android.baseapi.parcelers

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.joda.time.DateTime

object DateTimeParceler : Parceler<DateTime?> {

    val instance get() = this
    /**
     * These are non-extension wrappers for callers such as Java.
     */
    fun writeDateTime(dateTime: DateTime?, parcel: Parcel, flags: Int) = dateTime.write(parcel, flags)
    fun readDateTime(parcel: Parcel) = create(parcel)

    override fun DateTime?.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this?.millis ?: 0)
    }

    override fun create(parcel: Parcel): DateTime? {
        val time = parcel.readLong()
        return if (time == 0L) null else DateTime(time)
    }
}
