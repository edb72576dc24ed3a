/*
 * Parcels a nullable Date as its epoch milliseconds, with 0 standing for null. A Date at exactly 0
 * therefore reads back as null.
 */
package com.bralelio.android.baseapi.parcelers

import android.os.Parcel
import kotlinx.parcelize.Parceler
import java.util.Date

object DateParceler : Parceler<Date?> {

    override fun Date?.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this?.time ?: 0)
    }

    override fun create(parcel: Parcel): Date? {
        val time = parcel.readLong()
        return if (time == 0L) null else Date(time)

    }
}
