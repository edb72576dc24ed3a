/*
 * Extension functions that convert Joda-Time values to and from the text formats in DateConstants
 * and turn them into localised display strings: absolute dates with ordinal suffixes, ranges,
 * durations, relative phrases and countdowns. Most DateTime paths first pass through normalise,
 * which shows the instant in the Europe/London zone while London is off its standard offset. The
 * result is then compared with a `now` argument, or the live clock, to choose between a "today"
 * form, a same-year format and a with-year format. Formats containing the literal "ordinal" are
 * finished by replacing it with getOrdinalIndicator for the day of the month. All user text comes
 * from the str and plu resource lookups.
 */
package com.fensanix.framework.util

import com.fensanix.framework.R
import com.fensanix.locales.plu
import com.fensanix.locales.str
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.PeriodType
import org.joda.time.Seconds

/**
 * Formats with the same API pattern that asDateTime parses, so a value written here can be read
 * back.
 */
fun DateTime.asApiString(): String = DateConstants.API_DATE_WITH_TIME_FORMAT.print(this)

/**
 * The instant (millis) never changes; only the zone used for field access does. For a July instant
 * London is on its summer offset, so the result is in Europe/London. For a January instant
 * London's offset is standard, so the receiver is returned in whatever zone it already had.
 */
fun DateTime.normalise(now: DateTime = DateTime.now()): DateTime {
    val dtz = DateTimeZone.forID("Europe/London")
    return if (!dtz.isStandardOffset(millis)) withZone(dtz) else this
}

/**
 * Parsing text that does not match API_DATE_FORMAT makes Joda throw IllegalArgumentException,
 * which is not caught here.
 */
fun String.asLocalDate(): LocalDate = LocalDate.parse(
    this, DateConstants.API_DATE_FORMAT.withOffsetParsed()
)

/**
 * Inverse of asLocalDate: it uses the same formatter, so the output parses back to an equal date.
 */
fun LocalDate.asApiString(): String = this.toString(
    DateConstants.API_DATE_FORMAT.withOffsetParsed()
)

/**
 * Pairs with LocalDateTime.asApiString below, which uses the identical formatter.
 */
fun String.asLocalDateTime(): LocalDateTime = LocalDateTime.parse(
    this, DateConstants.API_DATE_WITH_TIME_FORMAT.withOffsetParsed()
)

fun LocalDateTime.asApiString(): String = this.toString(
    DateConstants.API_DATE_WITH_TIME_FORMAT.withOffsetParsed()
)

// Strings longer than five characters are parsed with the clock format, shorter ones with the time format
fun String.asLocalTime(): LocalTime =
    if (length > 5) LocalTime.parse(this, DateConstants.CLOCK_FORMAT)
    else LocalTime.parse(this, DateConstants.TIME_FORMAT)

/**
 * Unlike the LocalDateTime parser, withOffsetParsed is not applied here. Any offset in the text is
 * therefore converted into the formatter's zone, or the default zone, instead of being kept.
 */
fun String.asDateTime(): DateTime = DateTime.parse(this, DateConstants.API_DATE_WITH_TIME_FORMAT)

/**
 * Puts this time of day on the date `now` has in UTC, then delegates to the DateTime overload.
 * Near midnight the UTC date can differ from the local one: 00:30 on the 10th at +01:00 is still
 * the 9th in UTC.
 */
fun LocalTime.asAbsoluteDisplay(now: DateTime = DateTime.now(), showToday: Boolean = true): String {
    return DateTime(now).withZone(DateTimeZone.UTC).withTime(this).asAbsoluteDisplay(now, showToday)
}

/**
 * Reads the live clock, so it cannot be tested with a fixed `now`. "Today" is decided by comparing
 * both values printed as API dates, which ignores the time of day.
 */
fun LocalDateTime.asAbsoluteDisplay(showToday: Boolean = true): String {
    val now = DateTime.now()
    return when {
        showToday &&
        toString(DateConstants.API_DATE_FORMAT) == now.toString(DateConstants.API_DATE_FORMAT) -> {
            "${toString(DateConstants.TIME_FORMAT)}, ${str(R.string.common_today)}"
        }
        // A different year, whether past or future, falls through to the format that includes the
        // year.
        year == now.year ->
            toString(DateConstants.ABSOLUTE_DATE_WITH_DAY_NO_YEAR).replace(
                "ordinal", dayOfMonth.getOrdinalIndicator())
        else ->
            toString(DateConstants.ABSOLUTE_DATE_WITH_YEAR).replace(
                "ordinal", dayOfMonth.getOrdinalIndicator())
    }
}

/**
 * Either bound may be null for an open-ended range. Only a pair with both dates set is checked for
 * order, and a reversed pair throws.
 */
fun Pair<LocalDate?, LocalDate?>.asDateRange(): String {
    val (startDate, endDate) = this
    if (startDate != null && endDate != null && endDate < startDate) throw IllegalArgumentException(
        "B can not be before A")
    val now = LocalDateTime.now()
    // A missing bound counts as the current year. If either bound is in another year, both are
    // printed with their year: 2 Dec this year to 5 Jan next year shows a year on both sides.
    val alwaysShowYear = (startDate?.year ?: now.year) != now.year ||
                         (endDate?.year ?: now.year) != now.year
    val startDateDisplay =
        if (alwaysShowYear) startDate?.toString(DateConstants.LONG_DATE_WITH_YEAR)?.replace(
            "ordinal", startDate.dayOfMonth.getOrdinalIndicator()) ?: ""
        else startDate?.toString(DateConstants.LONG_DATE_WITH_DAY_NO_YEAR)?.replace(
            "ordinal", startDate.dayOfMonth.getOrdinalIndicator()) ?: ""
    val endDateDisplay =
        if (alwaysShowYear) endDate?.toString(DateConstants.LONG_DATE_WITH_YEAR)?.replace(
            "ordinal", endDate.dayOfMonth.getOrdinalIndicator()) ?: ""
        else endDate?.toString(DateConstants.LONG_DATE_WITH_DAY_NO_YEAR)?.replace(
            "ordinal", endDate.dayOfMonth.getOrdinalIndicator()) ?: ""

    // Equal strings collapse to a single date. This also covers both bounds being null, which
    // returns "" here.
    return if (startDateDisplay == endDateDisplay) {
        startDateDisplay
    } else if (startDateDisplay.isNotEmpty() && endDateDisplay.isNotEmpty()) {
        "$startDateDisplay – $endDateDisplay"
    } else if (startDateDisplay.isEmpty()) {
        // Only the start is missing, so the phrase is built from the end date alone.
        str(R.string.date_range_ending, endDateDisplay)
    } else if (endDateDisplay.isEmpty()) {
        // Only the end is missing, so the range is open-ended from the start.
        str(R.string.date_range_onwards, startDateDisplay)
    } else {
        ""
    }
}

/**
 * Follows the same rules as LocalDateTime.asAbsoluteDisplay, but the match for today yields only
 * the "today" word, with no time.
 */
fun LocalDateTime.asDateDisplay(showToday: Boolean = true): String {
    val now = LocalDateTime.now()
    return when {
        showToday &&
        toString(DateConstants.API_DATE_FORMAT) == now.toString(DateConstants.API_DATE_FORMAT) ->
            str(R.string.common_today)
        year == now.year -> toString(DateConstants.LONG_DATE_WITH_DAY_NO_YEAR).replace(
            "ordinal", dayOfMonth.getOrdinalIndicator())
        else -> toString(DateConstants.LONG_DATE_WITH_YEAR).replace(
            "ordinal", dayOfMonth.getOrdinalIndicator())
    }
}

/**
 * The current time is attached only to reach the LocalDateTime overload; the today and year checks
 * look only at the date.
 */
fun LocalDate.asDateDisplay(showToday: Boolean = true): String =
    toLocalDateTime(LocalTime.now()).asDateDisplay(showToday)

/**
 * Only the receiver is normalised, and `now` keeps its own zone. The today check therefore
 * compares the London-view date with `now`'s date.
 */
fun DateTime.asAbsoluteDisplay(now: DateTime = DateTime.now(), showToday: Boolean = true): String {
    val normalised = normalise(now)
    return when {
        showToday &&
        normalised.toString(DateConstants.API_DATE_FORMAT) == now.toString(
            DateConstants.API_DATE_FORMAT) -> {
            "${normalised.toString(DateConstants.TIME_FORMAT)}, ${str(
                R.string.common_today)}"
        }
        // The year is read from the normalised value, so zone conversion near New Year can move it
        // into or out of `now`'s year.
        normalised.year == now.year -> normalised.toString(
            DateConstants.ABSOLUTE_DATE_WITH_DAY_NO_YEAR).replace(
            "ordinal", normalised.dayOfMonth.getOrdinalIndicator())
        else -> normalised.toString(DateConstants.ABSOLUTE_DATE_WITH_YEAR).replace(
            "ordinal", normalised.dayOfMonth.getOrdinalIndicator())
    }
}

/**
 * Shares the branch order of asAbsoluteDisplay, but produces long date text with no time.
 */
fun DateTime.asDateDisplay(now: DateTime = DateTime.now(), showToday: Boolean = true, isNumberFormat: Boolean = false): String {
    val normalised = normalise(now)
    return when {
        // The numeric format takes precedence, so showToday is ignored when isNumberFormat is set.
        isNumberFormat -> normalised.toString(DateConstants.NUMBER_DATE_FORMAT)
        showToday &&
        normalised.toString(DateConstants.API_DATE_FORMAT) == now.toString(
            DateConstants.API_DATE_FORMAT) ->
            str(R.string.common_today)
        normalised.year == now.year ->
            normalised.toString(DateConstants.LONG_DATE_WITH_DAY_NO_YEAR).replace(
                "ordinal", normalised.dayOfMonth.getOrdinalIndicator())
        else ->
            normalised.toString(DateConstants.LONG_DATE_WITH_YEAR).replace(
                "ordinal", normalised.dayOfMonth.getOrdinalIndicator())
    }
}

/**
 * Time of day only, read after normalisation.
 */
fun DateTime.as24hrDisplay(now: DateTime = DateTime.now()) =
    normalise(now).toString(DateConstants.TIME_FORMAT)

/**
 * Like as24hrDisplay but uses CLOCK_FORMAT, the same pattern asLocalTime uses for inputs longer
 * than five characters.
 */
fun DateTime.asClockDisplay(now: DateTime = DateTime.now()) =
    normalise(now).toString(DateConstants.CLOCK_FORMAT)

/**
 * Both bounds are normalised before the order check, which compares instants, so the zone cannot
 * affect it.
 */
fun Pair<DateTime?, DateTime?>.dateTimePairToTimeRange(now: DateTime = DateTime.now()): String {
    val start: DateTime? = first?.normalise(now)
    val end: DateTime? = second?.normalise(now)
    if (end != null && start != null && end < start) throw IllegalArgumentException(
        "B can not be before A")

    // Calls as24hrDisplay with its default clock. Because the value is already normalised, this
    // only affects which `now` is passed along.
    val startDateDisplay = start?.as24hrDisplay() ?: ""
    val endDateDisplay = end?.as24hrDisplay() ?: ""
    // Unlike asDateRange, equal start and end strings still produce a two-sided range. With both
    // bounds null, the next branch formats the ending phrase with an empty argument.
    return if (startDateDisplay.isNotEmpty() && endDateDisplay.isNotEmpty()) {
        "$startDateDisplay – $endDateDisplay"
    } else if (startDateDisplay.isEmpty()) {
        str(R.string.date_range_ending, endDateDisplay)
    } else if (endDateDisplay.isEmpty()) {
        str(R.string.date_range_onwards, startDateDisplay)
    } else {
        ""
    }
}

/**
 * The DateTime version of asDateRange, with the same year rule and open-ended phrases, but equal
 * displays are not collapsed.
 */
fun Pair<DateTime?, DateTime?>.dateTimePairToDateRange(now: DateTime = DateTime.now()): String {
    val start: DateTime? = first?.normalise(now)
    val end: DateTime? = second?.normalise(now)
    if (end != null && start != null && end < start) throw IllegalArgumentException(
        "B can not be before A")

    // Uses the normalised years, so the year shown matches the date that is printed.
    val alwaysShowYear = (start?.year ?: now.year) != now.year ||
                         (end?.year ?: now.year) != now.year
    val startDateDisplay =
        if (alwaysShowYear) start?.toString(DateConstants.LONG_DATE_WITH_YEAR)?.replace(
            "ordinal", start.dayOfMonth.getOrdinalIndicator()) ?: ""
        else start?.toString(DateConstants.LONG_DATE_WITH_DAY_NO_YEAR)?.replace(
            "ordinal", start.dayOfMonth.getOrdinalIndicator()) ?: ""
    val endDateDisplay =
        if (alwaysShowYear) end?.toString(DateConstants.LONG_DATE_WITH_YEAR)?.replace(
            "ordinal", end.dayOfMonth.getOrdinalIndicator()) ?: ""
        else end?.toString(DateConstants.LONG_DATE_WITH_DAY_NO_YEAR)?.replace(
            "ordinal", end.dayOfMonth.getOrdinalIndicator()) ?: ""

    return if (startDateDisplay.isNotEmpty() && endDateDisplay.isNotEmpty()) {
        "$startDateDisplay – $endDateDisplay"
    } else if (startDateDisplay.isEmpty()) {
        str(R.string.date_range_ending, endDateDisplay)
    } else if (endDateDisplay.isEmpty()) {
        str(R.string.date_range_onwards, startDateDisplay)
    } else {
        ""
    }
}

/**
 * Same flow as dateTimePairToDateRange, but with the absolute formats used by asAbsoluteDisplay.
 */
fun Pair<DateTime?, DateTime?>.dateTimePairToDateTimeRange(now: DateTime = DateTime.now()): String {
    val start: DateTime? = first?.normalise(now)
    val end: DateTime? = second?.normalise(now)
    if (end != null && start != null && end < start) throw IllegalArgumentException(
        "B can not be before A")

    val alwaysShowYear = (start?.year ?: now.year) != now.year ||
                         (end?.year ?: now.year) != now.year
    val startDateDisplay =
        if (alwaysShowYear) start?.toString(DateConstants.ABSOLUTE_DATE_WITH_YEAR)?.replace(
            "ordinal", start.dayOfMonth.getOrdinalIndicator()) ?: ""
        else start?.toString(DateConstants.ABSOLUTE_DATE_WITH_DAY_NO_YEAR)?.replace(
            "ordinal", start.dayOfMonth.getOrdinalIndicator()) ?: ""
    val endDateDisplay =
        if (alwaysShowYear) end?.toString(DateConstants.ABSOLUTE_DATE_WITH_YEAR)?.replace(
            "ordinal", end.dayOfMonth.getOrdinalIndicator()) ?: ""
        else end?.toString(DateConstants.ABSOLUTE_DATE_WITH_DAY_NO_YEAR)?.replace(
            "ordinal", end.dayOfMonth.getOrdinalIndicator()) ?: ""

    return if (startDateDisplay.isNotEmpty() && endDateDisplay.isNotEmpty()) {
        "$startDateDisplay – $endDateDisplay"
    } else if (startDateDisplay.isEmpty()) {
        str(R.string.date_range_ending, endDateDisplay)
    } else if (endDateDisplay.isEmpty()) {
        str(R.string.date_range_onwards, startDateDisplay)
    } else {
        ""
    }
}

/**
 * Treats the receiver as minutes. For example, 135 gives 2 hours and 15 minutes, joined by one
 * space. Zero gives "". Kotlin division truncates toward zero, so -75 gives -1 hour and -15
 * minutes.
 */
fun Int.asDurationDisplay(): String {
    val hours = this / 60
    val minutes = this - (hours * 60)
    var durationDisplay = ""
    // Zero parts are left out, so 60 prints only the hour phrase.
    if (hours != 0) {
        durationDisplay += plu(R.plurals.duration_hour, hours, hours)
    }
    if (hours != 0 && minutes != 0) {
        durationDisplay += " "
    }
    if (minutes != 0) {
        durationDisplay += plu(R.plurals.duration_minute, minutes, minutes)
    }
    return durationDisplay
}

/**
 * Handles English suffixes for days of the month: 1, 21 and 31 take "st", 22 takes "nd", and 11 to
 * 13 are caught first so they take "th".
 */
fun Int.getOrdinalIndicator(): String = when {
    (this == 11 || this == 12 || this == 13) -> "th"
    this % 10 == 1 -> "st"
    this % 10 == 2 -> "nd"
    this % 10 == 3 -> "rd"
    else -> "th"
}

/**
 * PeriodType.time() has no day field, so hours keep accumulating: a target 26 hours ahead reads as
 * 26 hours. Less than one minute in either direction gives "now". An equal instant takes the past
 * branch.
 */
fun DateTime.asApproxTime(now: DateTime = DateTime.now()): String {
    val normalised = normalise(now)
    return if (normalised.isAfter(now)) {
        val next = Interval(now, normalised)
        val timePeriod = next.toPeriod(PeriodType.time())
        if (timePeriod.hours > 0) plu(R.plurals.expected_hour, timePeriod.hours, timePeriod.hours)
        else if (timePeriod.minutes > 0) plu(R.plurals.expected_minute,
            timePeriod.minutes,
            timePeriod.minutes)
        else str(R.string.common_now)
    } else {
        val past = Interval(normalised, now)
        val timePeriod = past.toPeriod(PeriodType.time())
        if (timePeriod.hours > 0) plu(R.plurals.elapsed_hour, timePeriod.hours, timePeriod.hours)
        else if (timePeriod.minutes > 0) plu(R.plurals.elapsed_minute,
            timePeriod.minutes,
            timePeriod.minutes)
        else str(R.string.common_now)
    }
}

/**
 * Both overloads drop the time of day and use the date-only rules in LocalDate.asApproxDate.
 */
fun LocalDateTime.asApproxDate(now: LocalDateTime = LocalDateTime.now()): String =
    this.toLocalDate().asApproxDate(now.toLocalDate())

fun LocalDateTime.asApproxDate(now: LocalDate = LocalDate.now()): String =
    this.toLocalDate().asApproxDate(now)

/**
 * Both dates are converted to the start of their day in the default zone, so only whole calendar
 * days count. A date 3 days ahead gives the plural day phrase, 1 day ahead gives tomorrow and the
 * same date gives today.
 */
fun LocalDate.asApproxDate(now: LocalDate = LocalDate.now()): String {
    val date = this.toDateTimeAtStartOfDay()
    val nowLocal = now.toDateTimeAtStartOfDay()

    return if (date.isAfter(nowLocal)) {
        val next = Interval(nowLocal, date)
        val datePeriod = next.toPeriod(PeriodType.days())
        when {
            datePeriod.days > 1 -> plu(R.plurals.expected_day, datePeriod.days, datePeriod.days)
            datePeriod.days == 1 -> str(R.string.common_tomorrow)
            else -> str(R.string.common_today)
        }
    } else {
        // An equal date is not "after", so it reaches this branch and ends in the today case.
        val past = Interval(date, nowLocal)
        val datePeriod = past.toPeriod(PeriodType.days())
        when {
            datePeriod.days > 1 -> plu(R.plurals.elapsed_day, datePeriod.days, datePeriod.days)
            datePeriod.days == 1 -> str(R.string.common_yesterday)
            else -> str(R.string.common_today)
        }
    }
}

/**
 * Reports only the largest non-zero unit, checked in the order years, months, weeks, days, hours,
 * minutes, with "now" under one minute.
 */
fun DateTime.asApproxDateTime(now: DateTime = DateTime.now()): String {
    val normalised = normalise(now)

    return if (normalised.isAfter(now)) {
        val next = Interval(now, normalised)
        // Calendar units come from day-aligned bounds, so crossing midnight counts as a day. At
        // 23:00, a target at 01:00 tomorrow gives "1 day", not 2 hours.
        val nextDate = Interval(now.withTimeAtStartOfDay(), normalised.withTimeAtStartOfDay())
        val yearPeriod = nextDate.toPeriod(PeriodType.years())
        val monthPeriod = nextDate.toPeriod(PeriodType.months())
        val weekPeriod = nextDate.toPeriod(PeriodType.weeks())
        val datePeriod = nextDate.toPeriod(PeriodType.days())
        // Hours and minutes use the exact interval and are reached only when the two dates fall on
        // the same day.
        val timePeriod = next.toPeriod(PeriodType.time())
        when {
            yearPeriod.years > 0 -> plu(R.plurals.expected_year,
                yearPeriod.years,
                yearPeriod.years)
            monthPeriod.months > 0 -> plu(R.plurals.expected_month,
                monthPeriod.months,
                monthPeriod.months)
            weekPeriod.weeks > 0 -> plu(R.plurals.expected_week,
                weekPeriod.weeks,
                weekPeriod.weeks)
            datePeriod.days > 0 -> plu(R.plurals.expected_day, datePeriod.days, datePeriod.days)
            timePeriod.hours > 0 -> plu(R.plurals.expected_hour,
                timePeriod.hours,
                timePeriod.hours)
            timePeriod.minutes > 0 -> plu(R.plurals.expected_minute,
                timePeriod.minutes,
                timePeriod.minutes)
            else -> str(R.string.common_now)
        }
    } else {
        val past = Interval(normalised, now)
        // The past case mirrors the future one. The different order of the period lines here has
        // no effect, because the when order decides the result.
        val pastDate = Interval(normalised.withTimeAtStartOfDay(), now.withTimeAtStartOfDay())
        val yearPeriod = pastDate.toPeriod(PeriodType.years())
        val weekPeriod = pastDate.toPeriod(PeriodType.weeks())
        val monthPeriod = pastDate.toPeriod(PeriodType.months())
        val datePeriod = pastDate.toPeriod(PeriodType.days())
        val timePeriod = past.toPeriod(PeriodType.time())
        when {
            yearPeriod.years > 0 -> plu(R.plurals.elapsed_year,
                yearPeriod.years,
                yearPeriod.years)
            monthPeriod.months > 0 -> plu(R.plurals.elapsed_month,
                monthPeriod.months,
                monthPeriod.months)
            weekPeriod.weeks > 0 -> plu(R.plurals.elapsed_week,
                weekPeriod.weeks,
                weekPeriod.weeks)
            datePeriod.days > 0 -> plu(R.plurals.elapsed_day, datePeriod.days, datePeriod.days)
            timePeriod.hours > 0 -> plu(R.plurals.elapsed_hour,
                timePeriod.hours,
                timePeriod.hours)
            timePeriod.minutes > 0 -> plu(R.plurals.elapsed_minute,
                timePeriod.minutes,
                timePeriod.minutes)
            else -> str(R.string.common_now)
        }
    }
}

/**
 * A target already in the past is shown as less than one minute. Otherwise up to three parts are
 * listed from the largest unit down.
 */
fun DateTime.asCountdown(now: DateTime = DateTime.now()): String {
    // this is a minimum
    if (normalise(now).isBefore(now)) {
        return "<${plu(R.plurals.duration_minute_full, 1, 1)}"
    }
    // The standard period type splits the span into years, months, weeks, days, hours, minutes and
    // seconds. Seconds are ignored.
    val period = with(Interval(now, normalise(now))) {
        toPeriod()
    }
    val years = period.years
    val months = period.months
    // Weeks are folded into days, so 2 weeks 3 days gives 17 days.
    val days = period.days + (if (period.weeks > 0) period.weeks * 7 else 0)
    // Slots 0 to 4 hold year, month, day, hour and minute, so the output stays ordered from the
    // largest unit down.
    val durations = arrayOfNulls<String>(5)

    if (period.minutes > 0) {
        durations[4] = plu(R.plurals.duration_minute_full, period.minutes, period.minutes)
    }
    if (period.hours > 0) {
        durations[3] = plu(R.plurals.duration_hour_full, period.hours, period.hours)
    }
    if (days > 0) {
        durations[2] = plu(R.plurals.duration_day, days, days)
    }
    if (months > 0) {
        durations[1] = plu(R.plurals.duration_month, months, months)
        // With months present, minutes are dropped.
        durations[4] = null
    }
    if (years > 0) {
        // With years present, hours and minutes are dropped as well.
        durations[0] = plu(R.plurals.duration_year, years, years)
        durations[3] = null
        durations[4] = null
    }

    // For example, 1 month 17 days 4 hours (minutes already dropped) yields all three parts. A
    // span under one minute leaves every slot empty, which falls back to less than one minute.
    return (durations.filterNotNull().take(3).joinToString(" ").trim().run {
        if (isNotBlank()) this else null
    } ?: "<${plu(R.plurals.duration_minute_full, 1, 1)}")
}

/**
 * Bands by size. Under 60 seconds shows 1 minute. Under an hour shows whole minutes (truncated),
 * and under a day shows hours. From 28 days, months are estimated as weeks divided by 4. Anything
 * between is shown as days: 90,000 seconds gives 1 day, and 2,419,200 seconds gives 1 month.
 */
fun Seconds.asTimeString(): String {
    val minutes = this.toStandardMinutes()
    val hours = this.toStandardHours()
    val days = this.toStandardDays()
    val weeks = this.toStandardWeeks()

    return when {
        seconds < 60 -> plu(R.plurals.duration_minute, 1, 1)
        minutes.minutes < 60 -> plu(R.plurals.duration_minute, minutes.minutes, minutes.minutes)
        hours.hours < 24 -> plu(R.plurals.duration_hour, hours.hours, hours.hours)
        // The month check comes before the day fallback, so 28 to 55 days all read as 1 month.
        weeks.weeks >= 4 -> plu(R.plurals.duration_month, weeks.weeks / 4, weeks.weeks / 4)
        else -> plu(R.plurals.duration_day, days.days, days.days)
    }
}
