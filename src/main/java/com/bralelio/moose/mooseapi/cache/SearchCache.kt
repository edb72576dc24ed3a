/*
 * Holds the first search results stream and replays it through cache(). Later search calls return
 * it regardless of query or location, until clear.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.search.SearchResultsResponse
import io.reactivex.Observable

class SearchCache {
    lateinit var service: MooseService

    private var searchResults: Observable<SearchResultsResponse>? = null

    /**
     * location defaults to null and is passed to searchPlaces as it is.
     */
    fun search(query: String, location: String? = null) : Observable<SearchResultsResponse> {
        if (searchResults == null) {
            searchResults = service.searchPlaces(query, location)
                    .flatMap { Observable.just(it) }.cache()
        }
        return searchResults!!
    }

    fun clear() {
        searchResults = null
    }
}
