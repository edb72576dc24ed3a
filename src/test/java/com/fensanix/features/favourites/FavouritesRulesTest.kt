/*
 * Checks, under Robolectric, how favourite lines are stored and what a SavedJourney keeps from a
 * plan link. The first test calls MooseJobs.start before taking favouritesPreferences from
 * mooseComponent. It then saves a line that carries a linked line, saves that line again, offers a
 * value of an unsupported type, and reads back the stored lines before unfavouriting. The second
 * test builds a SavedJourney from a link alone and reads its names, its coordinates and the link
 * it keeps.
 */
package com.fensanix.features.favourites

import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.toAbsHref
import data.mock.LinesMock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the favourites (screen, widgets, explore) rest on. */
@RunWith(RobolectricTestRunner::class)
class FavouritesRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun aLineGoesWithItsLinkedLinesAndEachLinkIsKeptOnceAbsolute() {
        MooseJobs.start()
        val prefs = mooseComponent().favouritesPreferences()
        // apply changes LINE_1 itself and returns it, so line and LINE_1 are the same object, and
        // LINE_2 stays linked on it from here on.
        val line = LinesMock.LINE_1.apply { links.lines = arrayListOf(LinesMock.LINE_2) }
        prefs.favourite(line)
        // Saving the same line a second time must still leave one entry per href, as the two-item
        // list below shows.
        prefs.favourite(LinesMock.LINE_1)
        prefs.favourite(42) // not a favourite type: nothing changes
        // The expected hrefs go through toAbsHref, so the stored hrefs must be absolute. Sorting
        // both sides makes the order of storage irrelevant.
        assertEquals(
            listOf(LinesMock.LINE_1.href.toAbsHref(), LinesMock.LINE_2.href.toAbsHref()).sorted(),
            prefs.retrieve().lines.map { it.href }.sorted()
        )
        assertTrue(prefs.isFavourite(LinesMock.LINE_2.href))

        // Unfavouriting the line also removes its linked line, leaving no lines stored.
        prefs.unfavourite(line)
        assertTrue(prefs.retrieve().lines.isEmpty())
    }

    @Test
    fun aSavedJourneyKeepsOnlyItsLabelsAndCoordinates() {
        val journey = SavedJourney(
            "https://transit-api.example/plan?origin=50.1,-1.2&destination=50.3,-1.4&origin_label=Home&destination_label=Work&date=2026-12-14"
        )
        assertEquals("Home", journey.fromName)
        assertEquals("Work", journey.toName)
        assertEquals(50.3, journey.destination!!.latitude, 1e-9)
        // The kept href must no longer carry the date parameter, while the labels and destination
        // coordinates are still read from the link.
        assertFalse(journey.href, "date=" in journey.href)
    }
}
