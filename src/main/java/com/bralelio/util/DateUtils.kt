/*
 * Formats Joda dates, date-times and minute counts as display text, and parses two fixed string
 * formats back into Joda values. Each formatter picks a pattern by comparing with the current
 * clock. Every pattern carries a quoted literal "ordinal", which is then replaced by ordinalSuffix
 * of the day of month. The range formatters use one pattern for both ends and add wording for an
 * open end.
 */
package com.bralelio.util

import android.content.Context
import com.bralelio.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

fun LocalDateTime.asDateDisplay(context: Context, showToday: Boolean): String {
    val now = LocalDateTime.now()
    when {
        // Comparing the formatted days matches the calendar day whatever the time of day.
        showToday && toString("yyyy-MM-dd") == now.toString("yyyy-MM-dd") ->
            return context.getString(R.string.today)
        year == now.year ->
            return toString("E d'ordinal' MMM").replace("ordinal", dayOfMonth.ordinalSuffix())
        else ->
            return toString("d'ordinal' MMM YYYY").replace("ordinal", dayOfMonth.ordinalSuffix())
    }
}

fun LocalDate.asDateDisplay(context: Context, showToday: Boolean): String {
    // The current time of day only fills the LocalDateTime, because no date pattern prints a time.
    val time = this.toLocalDateTime(LocalTime.now())
    return time.asDateDisplay(context, showToday)
}

fun DateTime.asAbsoluteDisplay(context: Context, showToday: Boolean = true): String {
    val now = DateTime.now()
    val timeString: String
    when {
        showToday && toString("yyyy-MM-dd") == now.toString("yyyy-MM-dd") ->
            return toString("HH:mm") + ", " + context.getString(R.string.today)
        year == now.year ->
            timeString = toString("HH:mm, E d'ordinal' MMM")
        else ->
            timeString = toString("HH:mm, d'ordinal' MMM YYYY")
    }
    return timeString.replace("ordinal", dayOfMonth.ordinalSuffix())
}

fun String.asDateTime(): DateTime {
    // withZone keeps the parsed instant and only moves its fields into the device's default zone,
    // so the hours and minutes printed later are local.
    return DateTime.parse(this, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")).withZone(DateTimeZone.getDefault())
}

fun Int.formatDuration(context: Context): String {
    // Integer division splits the minutes, so 135 gives 2 hours and 15 minutes; 0 skips both parts
    // and returns an empty string.
    val hours = this / 60
    val minutes = this - hours * 60
    var string = ""
    val resources = context.resources
    if (hours != 0) {
        string += resources.getQuantityString(R.plurals.duration_hour, hours, hours)
    }
    if (hours != 0 && minutes != 0) {
        string += " "
    }
    if (minutes != 0) {
        string += resources.getQuantityString(R.plurals.duration_minuite, minutes, minutes)
    }
    return string
}

fun String.asLocalDate(): LocalDate {
    return LocalDate.parse(this, DateTimeFormat.forPattern("yyyy-MM-dd"))
}

// The patterns hold a literal "ordinal" that is replaced by the day's suffix (st, nd, rd, th)
fun Pair<LocalDate?, LocalDate?>.asDateRange(): String {
    // Either end may be null for an open range, but two present ends must be in order, or an
    // IllegalArgumentException is thrown.
    require(second == null || first == null || second!! >= first!!) { "B can not be before A" }
    val now = LocalDateTime.now()
    // A null end counts as the current year, so years are shown for both ends once any present end
    // falls in another year.
    val showYears = !((first?.year ?: now.year) == now.year && (second?.year ?: now.year) == now.year)
    val pattern = if (showYears) "d'ordinal' MMM YYYY" else "E d'ordinal' MMM"
    val aString = when {
        first != null ->
            first!!.toString(pattern).replace("ordinal", first!!.dayOfMonth.ordinalSuffix())
        else -> ""
    }
    val bString = when {
        second != null ->
            second!!.toString(pattern).replace("ordinal", second!!.dayOfMonth.ordinalSuffix())
        else -> ""
    }
    return when {
        // This branch covers a range starting and ending on the same day (one date) and a range
        // with both ends null (empty string).
        aString == bString -> {
            aString
        }
        aString.isNotEmpty() && bString.isNotEmpty() -> {
            aString + " – " + bString
        }
        aString.isEmpty() -> {
            "ending " + bString
        }
        bString.isEmpty() -> {
            aString + " onwards"
        }
        else -> ""
    }
}

@JvmName("dateTimePairToDateTimeRange")
fun Pair<DateTime?, DateTime?>.asDateTimeRange(): String {
    require(second == null || first == null || second!! >= first!!) { "B can not be before A" }
    val now = DateTime.now()
    val showYears = !((first?.year ?: now.year) == now.year && (second?.year ?: now.year) == now.year)
    val pattern = if (showYears) "HH:mm, d'ordinal' MMM YYYY" else "HH:mm, E d'ordinal' MMM"
    val aString = when {
        first != null ->
            first!!.toString(pattern).replace("ordinal", first!!.dayOfMonth.ordinalSuffix())
        else -> ""
    }
    val bString = when {
        second != null ->
            second!!.toString(pattern).replace("ordinal", second!!.dayOfMonth.ordinalSuffix())
        else -> ""
    }
    return when {
        // Both ends give "A – B", only an end gives "ending B", and only a start gives "B
        // onwards".
        aString.isNotEmpty() && bString.isNotEmpty() -> {
            aString + " – " + bString
        }
        aString.isEmpty() -> {
            "ending " + bString
        }
        bString.isEmpty() -> {
            aString + " onwards"
        }
        else -> ""
    }
}

fun Int.ordinalSuffix(): String {
    return when {
        // The teens are checked before the last digit, so 11, 12 and 13 take "th" while 21 gives
        // "st" and 23 gives "rd".
        this == 11 || this == 12 || this == 13 -> "th"
        this % 10 == 1 -> "st"
        this % 10 == 2 -> "nd"
        this % 10 == 3 -> "rd"
        else -> "th"
    }
}

fun String.parseDateTime() = asDateTime()
/**
 * Without this JvmName it would clash on the JVM with String.parseDateTime, since both compile to
 * a static parseDateTime(String).
 */
@JvmName("parseDateTimeOf")
fun parseDateTime(value: String) = value.asDateTime()
fun formatDateRange(range: Pair<DateTime?, DateTime?>) = range.asDateTimeRange()

/** The helpers above under the names their callers use. */
object DateUtils {
    @JvmStatic @JvmOverloads fun formatDateTime(dateTime: DateTime, context: Context, showToday: Boolean = true) =
            dateTime.asAbsoluteDisplay(context, showToday)
    @JvmStatic fun formatLocalDate(date: LocalDate, context: Context, showToday: Boolean) = date.asDateDisplay(context, showToday)
    @JvmStatic fun formatDateRange(range: Pair<LocalDate?, LocalDate?>) = range.asDateRange()
    @JvmStatic fun asLocalDate(value: String) = value.asLocalDate()
}
