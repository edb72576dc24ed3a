package com.bralelio.android.baseapi.parcelers

import android.os.Parcel
import kotlinx.android.parcel.Parceler
import org.joda.time.DateTime

object DateTimeParceler : Parceler<DateTime?> {

    override fun DateTime?.write(parcel: Parcel, flags: Int) {
        // Null is stored as 0 millis, so a DateTime exactly at the epoch comes back null.
        parcel.writeLong(this?.millis ?: 0)
    }

    override fun create(parcel: Parcel): DateTime? {
        val time = parcel.readLong()
        // The zone is not written, so this is rebuilt in the default zone.
        return if (time == 0L) null else DateTime(time)
    }
}
