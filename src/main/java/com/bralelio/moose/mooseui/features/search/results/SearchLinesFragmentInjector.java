package com.bralelio.moose.mooseui.features.search.results;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseapi.providers.LinesService;

/**
 * Sets the public fields that SearchLinesFragment reads after injection; each setter simply
 * overwrites the field.
 */
public final class SearchLinesFragmentInjector {

    public static void setLinesRepository(SearchLinesFragment fragment, LinesService linesRepository) {
        fragment.linesRepository = linesRepository;
    }

    public static void setBus(SearchLinesFragment fragment, Bus bus) {
        fragment.bus = bus;
    }
}
