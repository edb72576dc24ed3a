/*
 * Sends an updated favourites list. It gathers the lines, stops, plans and unknown links in that
 * order, makes relative hrefs absolute against the configured base URL, then posts them through
 * service.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.android.baseapi.models.Link
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponse
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponseLinks
import io.reactivex.Observable

class FavouritesCache {
    lateinit var service: MooseService

    private var favourites: Observable<FavouritesResponse>? = null

    fun updateFavourites(listId: String, favouriteLinks: FavouritesResponseLinks): Observable<FavouritesResponse> {
        val linksList = arrayListOf<Link>()
        linksList += favouriteLinks.lines
        linksList += favouriteLinks.stops
        linksList += favouriteLinks.plans
        linksList += favouriteLinks.unknown

        // Relative links are made absolute against the configured base URL
        for ((i, link) in linksList.withIndex()){
            if (Regex("((http[s]?|ftp)://)(.*)").matches(link.href)) {
                continue
            }
            linksList[i] = Link(NetworkConfig.getInstance().baseUrl.trimEnd('/') + "/" + link.href.trimStart('/'))
        }

        // Unlike the other caches, this stream is rebuilt on every call and has no cache(), so the
        // field only holds the latest request.
        favourites = service.updateFavourites(listId, linksList).flatMap { Observable.just(it) }
        return favourites!!
    }

    fun clear() {
        favourites = null
    }
}
