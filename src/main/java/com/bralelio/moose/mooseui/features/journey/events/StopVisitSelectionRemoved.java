/*
 * Bus event with no payload; JourneyListFragment responds by clearing the adapter's selected
 * visit.
 */
package com.bralelio.moose.mooseui.features.journey.events;

public class StopVisitSelectionRemoved {
}
