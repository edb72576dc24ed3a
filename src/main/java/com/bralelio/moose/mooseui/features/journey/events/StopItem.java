/*
 * Wrapper that holds one Stop, set once at construction and read through its getter.
 */
package com.bralelio.moose.mooseui.features.journey.events;

import com.bralelio.moose.mooseapi.models.stops.Stop;

public class StopItem {
    private final Stop stop;

    public StopItem(Stop stop) {
        this.stop = stop;
    }

    public Stop getStop() {
        return stop;
    }
}
