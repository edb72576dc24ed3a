/*
 * Describes a picked result for SearchActivity.searchResultSelected. When myLocation is true, only
 * location and position are read and searchResult may be null. Otherwise searchResult must be
 * non-null, and its own location replaces the location field. Position is only passed on to
 * analytics.
 */
package com.bralelio.moose.mooseui.features.search.events;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseapi.models.search.SearchResult;

public class SearchResultEvent {

    private final boolean myLocation;
    private final int position;
    private final LatLng location;
    private final SearchResult searchResult;

    public SearchResultEvent(final boolean myLocation, int position, LatLng location, final SearchResult searchResult) {
        this.myLocation = myLocation;
        this.position = position;
        this.location = location;
        this.searchResult = searchResult;
    }

    public boolean isMyLocation() {
        return myLocation;
    }

    public int getPosition() {
        return position;
    }

    public LatLng getLocation() {
        return location;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }
}
