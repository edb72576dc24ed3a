/*
 * Bus event with no payload; JourneyListFragment responds by redrawing every list row.
 */
package com.bralelio.moose.mooseui.features.journey.events;

public class RefreshRequested {
}
