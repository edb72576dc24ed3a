/*
 * Bus event that VisitViewHolder posts when a row is tapped; JourneyListFragment then highlights
 * that visit.
 */
package com.bralelio.moose.mooseui.features.journey.events;

import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;

public class VisitClicked {
    private final PinnedVisit visit;

    public VisitClicked(PinnedVisit visit) {
        this.visit = visit;
    }

    public PinnedVisit getVisit() {
        return visit;
    }
}
