/*
 * Provides one fixed search response through SearchMockProvider with three results, whose
 * distances rise from "100" to "200": a stop linked to STOP_1, a tram result whose link is STOP_1
 * changed in place, and a place with an empty SearchResultLinks.
 */
package data.mock

import com.fensanix.api.features.search.SearchResult
import com.fensanix.api.features.search.SearchResultLinks
import com.fensanix.api.features.search.SearchResultsApiEmbeds

import data.mock.provider.SearchMockProvider

import net.callumtaylor.geojson.Point

object SearchMock : SearchMockProvider {
    /**
     * Built once, on first read, so the assignments to STOP_1 below run a single time, when this
     * initializer first runs.
     */
    override val API_SEARCH: SearchResultsApiEmbeds by lazy {
        SearchResultsApiEmbeds(arrayListOf(
                SearchResult(
                        id = "result-1",
                        type = "stop",
                        commonName = "Stop 1",
                        localityName = "Place",
                        distance = "100",
                        location = StopsMock.STOP_1.location,
                        links = SearchResultLinks(StopsMock.STOP_1)
                ),
                SearchResult(
                        id = "result-2",
                        type = "stop",
                        commonName = "Tram 1",
                        localityName = "Place",
                        distance = "150",
                        location = Point(-0.6123, 51.4811),
                        links = SearchResultLinks(StopsMock.STOP_1.also {
                            // also applies these assignments to the object STOP_1 returns and
                            // passes that same object on to SearchResultLinks. Result-1 read its
                            // location from STOP_1 before this block ran, because the list
                            // arguments are evaluated in order.
                            it.stopType = "tram"
                            it.commonName = "Tram"
                            it.location = Point(-0.6123, 51.4811)
                        })
                ),
                SearchResult(
                        id = "result-3",
                        type = "place",
                        commonName = "Place 1",
                        localityName = "Place",
                        distance = "200",
                        location = Point(-0.6006, 51.4828),
                        links = SearchResultLinks()
                )
        ))
    }
}
