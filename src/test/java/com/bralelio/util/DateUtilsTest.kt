/*
 * Checks the Int ordinalSuffix extension and the text asDateRange gives for a pair of nullable
 * LocalDates.
 */
package com.bralelio.util

import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilsTest {

    @Test
    fun ordinalsFollowEnglish() {
        // 11, 12 and 13 take th although they end in 1, 2 and 3, while 21 and 22 go back to st and
        // nd.
        assertEquals(listOf("st", "nd", "rd", "th", "th", "th", "th", "st", "nd"),
            listOf(1, 2, 3, 4, 11, 12, 13, 21, 22).map { it.ordinalSuffix() })
    }

    @Test
    fun rangesMergeOneDayAndNameOpenEnds() {
        val a = LocalDate(2019, 3, 1)
        val b = LocalDate(2019, 3, 22)
        // Equal ends print one date, a null end gives onwards, and a null start gives ending.
        assertEquals("1st Mar 2019", (a to a).asDateRange())
        assertEquals("1st Mar 2019 – 22nd Mar 2019", (a to b).asDateRange())
        assertEquals("1st Mar 2019 onwards", (a to null).asDateRange())
        assertEquals("ending 22nd Mar 2019", (null to b).asDateRange())
    }
}
