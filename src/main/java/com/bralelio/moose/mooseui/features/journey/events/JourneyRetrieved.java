/*
 * Bus event that carries a loaded PinnedJourney; JourneyListFragment handles it by rebuilding its
 * list and toggling the empty view.
 */
package com.bralelio.moose.mooseui.features.journey.events;

import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;

public class JourneyRetrieved {
    private final PinnedJourney journey;

    public JourneyRetrieved(PinnedJourney journey) {
        this.journey = journey;
    }

    public PinnedJourney getJourney() {
        return journey;
    }
}
