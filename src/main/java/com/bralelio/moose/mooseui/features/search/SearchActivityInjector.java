/*
 * Sets the activity's public eventBus field directly.
 */
package com.bralelio.moose.mooseui.features.search;

import com.squareup.otto.Bus;

public final class SearchActivityInjector {

    public static void injectEventBus(SearchActivity target, Bus eventBus) {
        target.eventBus = eventBus;
    }
}
