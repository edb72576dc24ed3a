/*
 * Bus event that names a visit to select; JourneyListFragment highlights that visit and scrolls it
 * to the top of the list.
 */
package com.bralelio.moose.mooseui.features.journey.events;

import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;

public class VisitSelected {
    private final PinnedVisit visit;

    public VisitSelected(PinnedVisit visit) {
        this.visit = visit;
    }

    public PinnedVisit getVisit() {
        return visit;
    }
}
