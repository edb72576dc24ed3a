/*
 * Carries the search box text, which may be empty or, from the producer, null.
 */
package com.bralelio.moose.mooseui.features.search.events;

public class SearchTermEvent {

    private final String searchTerm;

    public SearchTermEvent(final String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
