package com.fensanix.framework.util

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import org.joda.time.format.ISODateTimeFormat

/**
 * The date and time formats of the API and of the screens. Display formats hold the literal
 * "ordinal", which the caller replaces with the day's ordinal suffix.
 */
object DateConstants {
    val API_DATE_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    /** Prints ISO 8601 with the offset; reads it with or without milliseconds. */
    val API_DATE_WITH_TIME_FORMAT: DateTimeFormatter = DateTimeFormatterBuilder()
        .append(ISODateTimeFormat.dateTimeNoMillis().printer, ISODateTimeFormat.dateTimeParser().parser)
        .toFormatter()

    val NUMBER_DATE_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")

    val TIME_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
    val CLOCK_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

    val ABSOLUTE_DATE_WITH_DAY_NO_YEAR: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm, EEE d'ordinal' MMM")
    val ABSOLUTE_DATE_WITH_YEAR: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm, d'ordinal' MMM yyyy")
    val LONG_DATE_WITH_DAY_NO_YEAR: DateTimeFormatter = DateTimeFormat.forPattern("EEEE d'ordinal' MMMM")
    val LONG_DATE_WITH_YEAR: DateTimeFormatter = DateTimeFormat.forPattern("d'ordinal' MMMM yyyy")
}
