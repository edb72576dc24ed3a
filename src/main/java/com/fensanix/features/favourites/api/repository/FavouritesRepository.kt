/*
 * Keeps the user's favourite lines, stops and journeys in FavouritesPreference and publishes them
 * as a StateFlow of Favourites snapshots. Every change writes the preference and then republishes
 * by reading it back. For a signed-in user it also uploads the whole list in the background on the
 * shared app scope. refresh works the other way: it replaces the stored list with the service's
 * copy before republishing.
 */
package com.fensanix.features.favourites.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.favourites.FavouritesApiLinks
import com.fensanix.api.features.favourites.FavouritesApiService
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.framework.di.SharedAppScope
import com.fensanix.moose.util.toAbsHref
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The user's favourite stops, lines and journeys. They are kept on the device; a signed-in user's
 * list is also read from and written to the favourites service.
 */
@Singleton
class FavouritesRepository @Inject constructor(
    private val userRepository: UserRepository,
    @HalApi private val favouritesApi: FavouritesApiService,
    private val favouritesPreference: FavouritesPreference,
    @SharedAppScope private val externalScope: CoroutineScope
) {

    /**
     * The favourite links, all absolute.
     */
    data class Favourites(
        val lines: List<Link> = emptyList(),
        val stops: List<Link> = emptyList(),
        val plans: List<Link> = emptyList()
    ) {
        /**
         * Only the stop's href is converted; the stored link is compared as it is.
         */
        fun isFavourite(stop: Stop): Boolean = stops.any { it.href == stop.href.toAbsHref() }
    }

    /**
     * Seeded from the preference at construction, so collectors get the stored list at once.
     */
    private val _favourites = MutableStateFlow(read())

    val favouritesFlow: StateFlow<Favourites> = _favourites

    fun getFavouritesFlow(): Flow<Favourites> = favouritesFlow

    fun getFavourites(): Favourites = _favourites.value

    /**
     * Asks the preference directly rather than the published snapshot; a null href is never a
     * favourite.
     */
    fun isFavourite(href: String?): Boolean = href != null && favouritesPreference.isFavourite(href)

    fun isFavourite(stop: Stop): Boolean = isFavourite(stop.href)

    fun isFavourite(line: Line): Boolean = isFavourite(line.href)

    fun isFavourite(journey: SavedJourney): Boolean = isFavourite(journey.href)

    fun favourite(item: Any) {
        favouritesPreference.favourite(item)
        // Publishing before the upload lets the UI update without waiting for the network.
        publish()
        upload()
    }

    fun unfavourite(item: Any) {
        favouritesPreference.unfavourite(item)
        publish()
        upload()
    }

    /**
     * A signed-in user's list replaces the one on the device; otherwise the stored list is
     * published again.
     */
    fun refresh() {
        if (!userRepository.isLoggedIn()) {
            publish()
            return
        }
        externalScope.launch {
            val response = favouritesApi.getUserFavourites(favouritesPreference.listId)
            (response as? ApiResponse.Success)?.data?.links?.let { favouritesPreference.store(it) }
            publish()
        }
    }

    private fun upload() {
        if (!userRepository.isLoggedIn()) return
        // The links are read before the launch, so the upload carries the list as it stood at this
        // change. The unknown links are sent back too, though read never publishes them.
        val links = favouritesPreference.retrieve()
        externalScope.launch {
            favouritesApi.putUserFavourites(
                favouritesPreference.listId,
                ArrayList(links.lines + links.stops + links.plans + links.unknown)
            )
        }
    }

    private fun publish() {
        _favourites.value = read()
    }

    private fun read(): Favourites = favouritesPreference.retrieve().let { links: FavouritesApiLinks ->
        Favourites(links.lines.toList(), links.stops.toList(), links.plans.toList())
    }
}
