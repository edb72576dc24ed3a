/*
 * Static helper that assigns a Bus directly to the public bus field of a JourneyListFragment.
 */
package com.bralelio.moose.mooseui.features.journey.list;

import com.squareup.otto.Bus;

public final class JourneyListFragmentInjector {
    public static void injectBus(JourneyListFragment thisJourneyListFragment, Bus busInstance) {
        thisJourneyListFragment.bus = busInstance;
    }
}
