/*
 * Bus event posted when a row's notification icon is tapped. It pairs the visit with the requested
 * notify state, which VisitViewHolder sets to the opposite of the visit's current flag.
 */
package com.bralelio.moose.mooseui.features.journey.events;

import com.bralelio.moose.mooseui.utils.injection.PinnedVisit;

public class VisitNotificationToggled {

    private final PinnedVisit visit;
    /**
     * True when notifications should be switched on for the visit.
     */
    private final boolean enabled;

    public VisitNotificationToggled(PinnedVisit visit, boolean enabled) {
        this.visit = visit;
        this.enabled = enabled;
    }

    public PinnedVisit getVisit() {
        return visit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
